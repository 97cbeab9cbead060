/*
 * View callbacks for a screen that lists auths and uploads one, each with its own success and
 * error handler.
 */
package com.meltevel.intellectualproperty.pmauth.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.auth.PMAuth;

import java.util.List;

public interface PMAuthView extends BaseView {
    void showAuthList(List<PMAuth> list);

    void showLoadError(String msg);

    void showUploadSuccess();

    void showUploadError(String msg);
}
