/*
 * View contract for showing a list of image strings or an error message.
 */
package com.meltevel.intellectualproperty.image.contract;

import com.meltevel.intellectualproperty.base.BaseView;

import java.util.List;

public interface ImageListView extends BaseView {

    void showError3(String errMsg);

    void showImages(List<String> images);
}
