/*
 * Contract with a single call that uploads a list of image files.
 */
package com.meltevel.intellectualproperty.image.contract;

import java.io.File;
import java.util.List;

public interface ImageUploadPresenter {
    void uploadImages(List<File> uploadImage);
}
