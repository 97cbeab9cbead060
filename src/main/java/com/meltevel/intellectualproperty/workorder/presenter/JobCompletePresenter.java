/*
 * Completes a work order in up to two server calls. submitWorkOrderWithFile first runs the photos
 * through ImageProcessor with a watermark, then sends the processed files with the job fields to
 * completeJob. Only after that succeeds does it send the optional signature picture to
 * uploadSignPic. The view field is the only shared state: onDestroy nulls it, and the callbacks
 * that check it return early once it is gone. submitWorkOrderWithImages takes the same path with
 * no signature.
 */
package com.meltevel.intellectualproperty.workorder.presenter;

import com.rxjava.rxlife.f_2;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.imageprocess.ResultCallback;
import com.meltevel.community.imageprocess.ImageProcessor;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.workorder.view.WorkOrderAuditView;
import com.meltevel.intellectualproperty.workorder.view.WorkOrderSubmitView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;
import rxhttp.o;
import rxhttp.wrapper.exception.ParseException;

/**
 * <pre>
 *
 * 类描述：工单提交完成
 *
 * </pre>
 */
public class JobCompletePresenter implements WorkOrderSubmitView {
    /**
     * Set in the constructor and nulled by onDestroy; null is the signal for pending callbacks to
     * stop.
     */
    private WorkOrderAuditView view;

    public JobCompletePresenter(WorkOrderAuditView view) {
        this.view = view;
    }

    /**
     * Nothing is sent when there is no view or no logged-in user. A null photo list is replaced by
     * an empty one, so ImageProcessor is never given null.
     */
    @Override
    public void submitWorkOrderWithFile(String punitId, String jobId, String note, List<File> fileList, File signFile) {
        // The user is read once here and captured by the callbacks below, so the same pmuid is
        // sent in both the completion and the signature calls.
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null)
            return;
        if (fileList == null)
            fileList = new ArrayList<>();
        // Progress is not hidden in a finally step; each terminal branch below hides it itself.
        view.showToast(view.getContext2().getString(R.string.uping));
        ImageProcessor.Builder processor = new ImageProcessor.Builder(view.getContext2(), fileList, new ResultCallback() {
            @Override
            public void onError(String error) {
                if (null == view) {
                    return;
                }
                // A processing failure ends the flow here, and nothing reaches the server.
                view.showAuditResult("", "图片上传失败");
                view.hideProgress();
            }

            @Override
            public void onResult(List<File> resultList) {
                if (null == view) {
                    return;
                }
                // This runs only after processing, so the images sent are the processed
                // resultList, not the original fileList.
                o request = k.p("completeJob");
                request.v("images");
                request.t("images", resultList);
                request.u();
                request.c("pmuid", user.getPmuid());
                request.c("punitId", punitId);
                request.c("jobId", jobId);
                request.c("note", note);
                // Results are moved to the main thread because both branches update the view and
                // dialogs.
                request.h(String.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(f_2.c(view.getLifecycleOwner()))
                        .a(s -> {
                            if (null == view) {
                                return;
                            }
                            // The signature upload is nested in the completion success branch, so
                            // it is attempted only after completion succeeds. If it fails, the
                            // order is already complete, so the list is still refreshed after the
                            // error is shown.
                            if (signFile != null) {
                                // 工单完成后再上传签名图片
                                o signRequest = k.p("uploadSignPic");
                                signRequest.s("images", signFile);
                                signRequest.c("pmuid", user.getPmuid());
                                signRequest.c("punitId", punitId);
                                signRequest.c("jobId", jobId);
                                signRequest.h(String.class)
                                        .to(f_2.c(view.getLifecycleOwner()))
                                        .a(s1 -> {
                                                    view.refreshAuditList();
                                                    TipDialogs.dismissWaitDialog();
                                                    view.hideProgress();
                                                },
                                                throwable -> {
                                                    view.showError("提交签名失败");
                                                    view.refreshAuditList();
                                                    TipDialogs.dismissWaitDialog();
                                                    view.hideProgress();
                                                });
                            } else {
                                // Without a signature the flow ends right after completion:
                                // refresh the list, close the wait dialog, hide progress.
                                view.refreshAuditList();
                                TipDialogs.dismissWaitDialog();
                                view.hideProgress();
                            }
                        }, throwable -> {
                            if (null == view) {
                                return;
                            }
                            // A ParseException passes e.a() as the first argument to
                            // showAuditResult. Any other error passes an empty string and the
                            // message.
                            if (throwable instanceof ParseException) {
                                ParseException e = (ParseException) throwable;
                                view.showAuditResult(e.a(), e.getMessage());
                            } else {
                                view.showAuditResult("", throwable.getMessage());
                            }
                            TipDialogs.dismissWaitDialog();
                            view.hideProgress();
                        });
            }
        });
        // Watermarking is set on the builder before build(), which is the last call this method
        // makes.
        processor.setWatermark(true);
        processor.build();
    }

    /**
     * Passes a null signFile, which takes the no-signature branch after completion.
     */
    @Override
    public void submitWorkOrderWithImages(String punitId, String jobId, String note, List<File> imageFiles) {
        submitWorkOrderWithFile(punitId, jobId, note, imageFiles, null);
    }

    /**
     * Clearing view makes the pending callbacks that check it return instead of touching a
     * destroyed screen.
     */
    @Override
    public void onDestroy() {
        view = null;
    }
}
