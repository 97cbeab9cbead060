/*
 * Uploads images in two stages. ImageProcessor first processes the given files with watermarking
 * on; its onResult callback then passes the processed files, pmuid and punitId into the request
 * chain and reports the response string or error to ImageUploadView. The user is read once at the
 * start and reused for the upload. A failure at either stage ends in showUploadError and
 * hideProgress.
 */
package com.meltevel.intellectualproperty.image.presenter;

import com.rxjava.rxlife.f_2;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.imageprocess.ResultCallback;
import com.meltevel.community.imageprocess.ImageProcessor;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.image.contract.ImageUploadPresenter;
import com.meltevel.intellectualproperty.image.contract.ImageUploadView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;
import rxhttp.wrapper.exception.ParseException;

public class ImageUploadPresenterImpl implements ImageUploadPresenter {

    private ImageUploadView view;

    public ImageUploadPresenterImpl(ImageUploadView view) {
        this.view = view;
    }

    @Override
    public void uploadImages(List<File> images) {
        UserBean user = App.getInstance().getCurrentUser();
        // Without both a view and a logged-in user, nothing happens, not even the toast.
        if(view == null || user == null) {
            return;
        }
        // A null list is replaced by an empty one before it reaches the processor.
        if (images == null) {
            images = new ArrayList<>();
        }
        view.showToast(view.getContext2().getString(R.string.uping));
        ImageProcessor.Builder builder = new ImageProcessor.Builder(view.getContext2(), images,
                new ResultCallback() {
                    @Override
                    public void onError(String errMsg) {
                        if(view == null) {
                            return;
                        }
                        // A processing failure reports a fixed message with an empty code; the
                        // processor's errMsg is not passed on.
                        view.showUploadError("", "图片上传失败");
                        view.hideProgress();
                    }

                    @Override
                    public void onResult(List<File> files) {
                        // The upload starts only once processing returns files, and it uses the
                        // returned list, not the original one.
                        k.p("uploadUpayAccpetImgages")
                                .v("files")
                                .t("files", files)
                                .u()
                                .c("pmuid", user.getPmuid())
                                .c("punitId", user.getPunitId())
                                .h(String.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(() -> {
                                    // The cleanup and both result handlers come after observeOn,
                                    // so they run on the Android main thread; cleanup closes the
                                    // wait dialog and hides progress on any outcome.
                                    if(view == null) {
                                        return;
                                    }
                                    TipDialogs.dismissWaitDialog();
                                    view.hideProgress();
                                })
                                .to(f_2.c(view.getLifecycleOwner()))
                                .a(s -> {
                                    if(view == null) {
                                        return;
                                    }
                                    view.showUploadResult(s);
                                }, e -> {
                                    if(view == null) {
                                        return;
                                    }
                                    // Only a ParseException gives a code, through its a() value;
                                    // otherwise the code is empty.
                                    if (e instanceof ParseException) {
                                        ParseException se = (ParseException) e;
                                        view.showUploadError(se.a(), se.getMessage());
                                    } else {
                                        view.showUploadError("", e.getMessage());
                                    }
                                });
                    }
                });
        // Watermarking is switched on in the builder before build() is called.
        builder.setWatermark(true);
        builder.build();
    }
}
