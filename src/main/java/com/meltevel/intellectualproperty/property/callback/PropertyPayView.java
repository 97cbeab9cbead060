/*
 * Callback that receives the server's PayBean once loaded, its only method beyond those of
 * BaseCallback.
 */
package com.meltevel.intellectualproperty.property.callback;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.job.PayBean;

public interface PropertyPayView extends BaseCallback {
    /**
     * 加载成功
     *
     * @param data 服务器返回数据
     */
    void onPayLoaded(PayBean data);
}
