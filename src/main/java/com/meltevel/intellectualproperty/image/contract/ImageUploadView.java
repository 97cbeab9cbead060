/*
 * View contract that receives the upload response text, or an error code and message.
 */
package com.meltevel.intellectualproperty.image.contract;

import com.meltevel.intellectualproperty.base.BaseView;

public interface ImageUploadView extends BaseView {

    void showUploadResult(String s);

    void showUploadError(String code, String msg);
}
