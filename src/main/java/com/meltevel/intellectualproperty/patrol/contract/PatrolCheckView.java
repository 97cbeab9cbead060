/*
 * Callbacks that PatrolCheckPresenterImpl reports to: upload errors, the next point id after an
 * upload, and the check query's result or error.
 */
package com.meltevel.intellectualproperty.patrol.contract;

import com.meltevel.intellectualproperty.base.BaseView;

public interface PatrolCheckView extends BaseView {
    void onUploadError(String code, String msg);

    void onNextPoint(String pointId);

    void onCheckResult(boolean confirm);

    void onCheckError(String code, String msg);
}
