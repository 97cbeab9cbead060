/*
 * Callbacks for a property-member screen: show the member list or an error, and show a loading
 * message or hide it.
 */
package com.meltevel.intellectualproperty.itemmgr;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.bean.job.PropertyMember;

import java.util.List;

public interface PropertyMemberView extends BaseCallback {

    void showMembers(List<PropertyMember> members);

    void showError(String message);

    void showLoading(String message);

    void hideLoading();
}
