/*
 * Sends patrol check logs with photos and queries whether a point's check was confirmed, reporting
 * every outcome to a PatrolCheckView. Both operations read the current user and do nothing when
 * there is none or when the view has been detached. uploadCheckLog runs in two stages: photos go
 * through ImageProcessor first, and the request is sent only from its success callback, carrying
 * the processed files. onDestroy clears the view and each callback rechecks it, so results that
 * arrive after destruction are dropped; requests are also bound to the view's lifecycle owner.
 */
package com.meltevel.intellectualproperty.patrol.presenter2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rxjava.rxlife.RxLife;
import com.meltevel.community.imageprocess.ImageProcessor;
import com.meltevel.community.imageprocess.ResultCallback;
import com.meltevel.community.common.util.CacheUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.contract.PatrolCheckPresenter;
import com.meltevel.intellectualproperty.patrol.contract.PatrolCheckView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;
import rxhttp.wrapper.exception.ParseException;

public class PatrolCheckPresenterImpl implements PatrolCheckPresenter {

    private PatrolCheckView view;

    public PatrolCheckPresenterImpl(PatrolCheckView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        // Callbacks still pending after this point see a null view and return without touching the
        // screen.
        this.view = null;
    }

    @Override
    public void uploadCheckLog(int recordId, int pointId, String name, String remark, int state, List<File> fileList) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        // A null list becomes an empty one, so the processor still runs and the log is sent
        // without images.
        if (fileList == null) fileList = new ArrayList<>();

        // The toast appears before image processing. hideProgress is later called from the
        // processing error callback or after the request finishes.
        view.showToast(view.getContext2().getString(R.string.uping));

        ImageProcessor.Builder builder = new ImageProcessor.Builder(view.getContext2(), fileList, new ResultCallback() {
            @Override
            public void onError(String errorMsg) {
                // A processing failure reports an empty code with a fixed message, and no request
                // is sent.
                if (view == null) return;
                view.onUploadError("", "图片上传失败");
                view.hideProgress();
            }

            @Override
            public void onResult(List<File> list) {
                if (view == null) return;
                // The request is built inside onResult so that it carries the processed files in
                // list rather than the originals. The result, remark and state values are passed
                // through unchanged from the caller.
                k.p("addPatrolCheckLogV2") // 接口方法
                        .t("images", list) // 图片列表
                        .u()
                        .c("pmuid", user.getPmuid())
                        .c("punitId", user.getPunitId())
                        .c("recordId", recordId) // 巡更记录id
                        .c("pointId", pointId) // 巡更点id
                        .c("result", name)
                        .c("remark", remark) // 备注
                        .c("state", state)
                        .c("confirm", 1) // 确认巡更
                        .h(String.class) // 解析实体类
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            // Runs after success or failure. It clears cached files and hides
                            // progress, but only while the view is still attached.
                            if (view != null) {
                                CacheUtils.clear(view.getContext2());
                                view.hideProgress();
                            }
                        }) // 请求后
                        .to(RxLife.c(view.getLifecycleOwner()))
                        .a(json -> {
                            if (view == null) return;
                            JSONObject result = JSON.parseObject(json);
                            // A null parse result gives an empty string. fastjson getString
                            // returns null when the key is absent, so onNextPoint may also receive
                            // null.
                            String nextPoint = result != null ? result.getString("nextPoint") : "";
                            view.onNextPoint(nextPoint);
                        }, throwable -> {
                            if (view != null) {
                                // A ParseException passes e.a() and its message to the view; any
                                // other failure passes an empty code.
                                if (throwable instanceof ParseException) {
                                    ParseException e = (ParseException) throwable;
                                    view.onUploadError(e.a(), e.getMessage());
                                } else {
                                    view.onUploadError("", throwable.getMessage());
                                }
                            }
                        });
            }
        });
        // Photos are processed without a watermark.
        builder.setWatermark(false);
        builder.build();
    }

    @Override
    public void queryCheckLog(int recordId, int pointId) {
        UserBean user = App.getInstance().getCurrentUser();
        // Same precondition as the upload: there must be a current user and an attached view.
        if (view == null || user == null) return;

        k.p("checkPatrolCheckLog") // 接口方法
                .c("pmuid", user.getPmuid())
                .c("punitId", user.getPunitId())
                .c("recordId", recordId) // 巡更记录id
                .c("pointId", pointId) // 巡更点id
                .h(String.class) // 解析实体类
                .doOnSubscribe(disposable -> { // 请求前
                    // A toast is shown when the request is subscribed; hideProgress runs after the
                    // request ends, whether it succeeds or fails.
                    if (view != null) view.showToast(view.getContext2().getString(R.string.geting));
                })
                .doFinally(() -> { // 请求后
                    if (view != null) view.hideProgress();
                })
                .to(RxLife.c(view.getLifecycleOwner()))
                .a(json -> {
                    if (view == null) return;
                    JSONObject result = JSON.parseObject(json);
                    // Only check == 1 counts as confirmed. {"check":1} gives true, while
                    // {"check":0}, a missing key (getIntValue yields 0) or a null parse result all
                    // give false.
                    int check = result != null ? result.getIntValue("check") : 0;
                    view.onCheckResult(check == 1);
                }, throwable -> {
                    // Errors are split the same way as in the upload: a ParseException passes
                    // e.a(), and any other failure passes an empty code.
                    if (view != null) {
                        if (throwable instanceof ParseException) {
                            ParseException e = (ParseException) throwable;
                            view.onCheckError(e.a(), e.getMessage());
                        } else {
                            view.onCheckError("", throwable.getMessage());
                        }
                    }
                });
    }
}
