/*
 * Submits feedback in two stages. First the attached files go through ImageProcessor with
 * watermarking on. Only when it hands back the processed files is a request sent, carrying those
 * files, the text, the user's ids, the device model, SDK level, brand and app version. The outcome
 * reaches the view as the response string or as an error code and message. onDestroy nulls the
 * view, so every asynchronous callback checks it first.
 */
package com.meltevel.intellectualproperty.feedback.presenter;

import android.os.Build;

import com.rxjava.rxlife.f_2;
import com.meltevel.community.common.util.AppInfoUtils;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.imageprocess.ResultCallback;
import com.meltevel.community.imageprocess.ImageProcessor;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.feedback.contract.FeedbackSubmitPresenter;
import com.meltevel.intellectualproperty.feedback.contract.FeedbackSubmitView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;
import rxhttp.o;
import rxhttp.wrapper.exception.ParseException;

public class FeedbackSubmitPresenterImpl implements FeedbackSubmitPresenter {
	private FeedbackSubmitView view;

	public FeedbackSubmitPresenterImpl(FeedbackSubmitView view) {
		this.view = view;
	}

	@Override
	public void onDestroy() {
		view = null;
	}

	@Override
	public void submitFeedback(String content, List<File> files) {
		UserBean user = App.getInstance().getCurrentUser();
		if (view == null || user == null) return;
		// A null list is replaced with an empty one, so the processor is given a list rather than
		// null.
		if (files == null) files = new ArrayList<>();
		view.showToast(view.getContext2().getString(R.string.uping));
		// process the images first, then submit them together with the feedback
		ImageProcessor.Builder processor = new ImageProcessor.Builder(view.getContext2(), files, new ResultCallback() {
			@Override
			public void onError(String error) {
				if (view == null) return;
				// On a processing failure no request is sent; the view gets an empty code with a
				// fixed message.
				view.showSubmitError("", "图片上传失败");
				view.hideProgress();
			}

			@Override
			public void onResult(List<File> files) {
				if (view == null) return;
				o request = k.p("feedBackNew");
				request.v("files");
				request.t("files", files);
				request.u();
				// The ruid field is filled from the user's pmuid.
				request.c("ruid", user.getPmuid());
				request.c("punitId", user.getPunitId());
				request.c("content", content);
				request.c("phoneSysModel", android.os.Build.MODEL);
				request.c("phoneSysVer", String.valueOf(Build.VERSION.SDK_INT));
				request.c("phoneModel", Build.BRAND);
				request.c("appVer", AppInfoUtils.getVersionName());
				// The response body is read as a plain string and passed unchanged to
				// showSubmitSuccess. Results are observed on the main thread because the callbacks
				// touch the UI.
				request.h(String.class)
					.observeOn(AndroidSchedulers.mainThread())
					.doFinally(() -> {
						if (view != null) {
							// The wait dialog and the progress are both closed whether the upload
							// succeeded or failed, but only while the view is still attached.
							TipDialogs.dismissWaitDialog();
							view.hideProgress();
						}
					}).to(f_2.c(view.getLifecycleOwner()))
					.a(response -> {
						if (view == null) return;
						view.showSubmitSuccess(response);
					}, error -> {
						if (view == null) return;
						// A ParseException supplies a code; any other error is reported with an
						// empty code.
						if (error instanceof ParseException) {
							ParseException pe = (ParseException) error;
							view.showSubmitError(pe.a(), pe.getMessage());
						} else {
							view.showSubmitError("", error.getMessage());
						}
					});
			}
		});
		processor.setWatermark(true);
		processor.build();
	}
}
