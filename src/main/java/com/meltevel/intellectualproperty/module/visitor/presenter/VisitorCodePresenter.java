/*
 * Requests the current visitor QR content for a record's pass code and hands it to the view on the
 * Android main thread. Each refresh cancels the previous request, so only the latest reply reaches
 * the view. onDestroy drops the view and cancels any pending request.
 */
package com.meltevel.intellectualproperty.module.visitor.presenter;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecordResult;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.visitor.contract.VisitorCodeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import rxhttp.k;

/**
 * 通行码对话框的动态二维码：按通行密码向服务器取当前的二维码内容
 */
public class VisitorCodePresenter {
    private VisitorCodeView view;
    private Disposable disposable;

    public VisitorCodePresenter(VisitorCodeView view) {
        this.view = view;
    }

    public void refreshCode(VisitorRecordResult record) {
        UserBean user = App.getInstance().getCurrentUser();
        // With no view or no logged-in user, nothing is requested and no loading state is shown.
        if (view == null || user == null) return;
        // Disposing the earlier subscription stops a slow older reply from overwriting a newer
        // code.
        if (disposable != null) disposable.dispose();
        view.showLoading();
        disposable = k.p("getVisitorQRCode")
                .c("pmuid", user.getPmuid())
                .c("code", record.getCode())
                .h(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(qrCode -> {
                    if (view != null) view.showQrCode(qrCode);
                }, e -> {
                    if (view != null) view.showError(e.getMessage());
                });
    }

    public void onDestroy() {
        // After this the presenter can't be reused, because refreshCode returns early once view is
        // null.
        view = null;
        if (disposable != null) disposable.dispose();
    }
}
