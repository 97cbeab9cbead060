/*
 * View callbacks for a list-only auth screen: receive the list or a load error.
 */
package com.meltevel.intellectualproperty.pmauth.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.auth.PMAuth;

import java.util.List;

public interface PMAuthListView extends BaseView {
    void showAuthList(List<PMAuth> list);

    void showLoadError(String msg);
}
