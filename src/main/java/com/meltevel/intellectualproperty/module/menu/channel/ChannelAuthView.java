/*
 * Callbacks the channel authorization page implements for its presenter: the channel list, member
 * details and save outcome, with a separate failure method for each request so each can be
 * reported on its own.
 */
package com.meltevel.intellectualproperty.module.menu.channel;

import com.google.gson.JsonObject;
import com.meltevel.intellectualproperty.bean.ManagerMemberBean;

import java.util.ArrayList;

/**
 * 通道授权页：通道列表、人员信息与保存结果
 */
public interface ChannelAuthView {
    void setMember(ManagerMemberBean member);

    void onRequestFailed(String message);

    void onError(String errorMsg);

    void onChannelFailed(String errorMsg);

    void onSaveFailed(String errorMsg);

    void onPageEmpty();

    void onCommitSuccess();

    void showLoading();

    void showMessage(String message);

    void onSuccess(ArrayList<JsonObject> result);
}
