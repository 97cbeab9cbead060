/*
 * Callback that receives a loaded JobFeeListBean from the server, adding this single success
 * method to BaseCallback.
 */
package com.meltevel.intellectualproperty.property.callback;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.job.JobFeeListBean;

public interface PropertyJobFeeView  extends BaseCallback {
    /**
     * 加载成功
     *
     * @param data 服务器返回数据
     */
    void onJobFeesLoaded(JobFeeListBean data);
}
