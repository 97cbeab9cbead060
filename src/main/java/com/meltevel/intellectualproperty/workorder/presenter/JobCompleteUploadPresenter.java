/*
 * Sends the completion of a work order together with its files. submitCompleteJob serializes the
 * parameter map to JSON, signs it with the current timestamp, and hands the JSON, a signed
 * completeJob URL, the image list and the signature file to SubmitPresenter.submitWithFile. The
 * SubmitPresenter is built from mView after attachView in the constructor.
 */
package com.meltevel.intellectualproperty.workorder.presenter;

import android.content.Context;

import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.property.callback.PropertyFlowView;
import com.meltevel.intellectualproperty.job.presenter.SubmitPresenter;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.Logger;
import com.meltevel.intellectualproperty.utils.SystemUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *
 * 类描述：工单提交完成
 *
 * </pre>
 */
public class JobCompleteUploadPresenter extends BasePresenter<PropertyFlowView> {
    private SubmitPresenter model;

    public JobCompleteUploadPresenter(Context activity, PropertyFlowView view) {
        attachView(view);
        model = new SubmitPresenter(activity, mView);
    }


    /**
     * 提交工单完成
     * @param parameters
     * @param imageFiles
     */
    public void submitCompleteJob(Map<String, String> parameters, List<File> imageFiles, File signFile) {
        String parameter = JsonUtils.toJson(parameters);
        String t = "" + DateUtil.getCurrentTimestamp();
        Logger.log("时间:" + t);
        // The signature covers only the JSON and t. The files travel beside the JSON and are not
        // part of it.
        String sign = SystemUtil.buildSignature(parameter, t).toLowerCase();
        Logger.log("sign:" + sign);
        String url = "completeJob" + ApiConfig.timeParam + t + "&sign=" + sign;
        // imageFiles and signFile are handed on exactly as given, null included.
        model.submitWithFile(parameter, url, imageFiles, signFile);
    }
}
