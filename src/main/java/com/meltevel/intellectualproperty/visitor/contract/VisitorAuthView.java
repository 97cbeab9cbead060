/*
 * View callbacks that deliver a house's visitor authorisation details and list, including whether
 * they can be edited, or an error message.
 */
package com.meltevel.intellectualproperty.visitor.contract;

import com.meltevel.intellectualproperty.base.mvp.MvpView;
import com.meltevel.intellectualproperty.bean.AuthBean;

import java.util.List;

public interface VisitorAuthView extends MvpView {
    void showAuthorizations(String communityId, int houseId, String house, String owner, long ownerId,
                            String plate, Integer authId, boolean editable, List<AuthBean> list);

    void showAuthError(String message);
}
