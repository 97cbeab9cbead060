/*
 * Contract with a single call that starts fetching an image list.
 */
package com.meltevel.intellectualproperty.image.contract;

public interface ImagePresenter {

    void getImage();
}
