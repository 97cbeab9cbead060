/*
 * Callback that receives the server's list of PropertyMember entries on success, the single method
 * it adds to BaseCallback.
 */
package com.meltevel.intellectualproperty.property.callback;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.job.PropertyMember;

import java.util.List;

public interface PropertyMemberListView extends BaseCallback {

    /**
     * 加载成功
     *
     * @param data 服务器返回数据
     */
    void onSuccess(List<PropertyMember> data);

}
