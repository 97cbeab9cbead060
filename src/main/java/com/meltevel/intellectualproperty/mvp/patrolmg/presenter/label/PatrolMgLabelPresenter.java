/*
 * Lists the patrol labels of the user's unit and deletes one by id. getLabels delivers the list
 * and then its size to the view. deleteLabel shows an uploading message and, on success, calls
 * getLabels again so the view receives a fresh list and count. Both chains move results to the
 * main thread, dismiss the shared wait dialog when they end, and report errors through showError.
 */
package com.meltevel.intellectualproperty.mvp.patrolmg.presenter.label;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgLabel;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.label.PatrolLabelView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 巡更标签：列表与删除
 */
public class PatrolMgLabelPresenter extends BasePresenter<PatrolLabelView> {

    private AppCompatActivity activity;

    public PatrolMgLabelPresenter(AppCompatActivity activity, PatrolLabelView view) {
        this.activity = activity;
        attachView(view);
    }

    /**
     * 标签列表及其数量
     */
    public void getLabels() {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        k.p("getPatrolLabelList")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .i(PatrolMgLabel.class)
                .doOnSubscribe(disposable -> {
                    // The loader opens when the chain is subscribed, before the request goes out.
                    if (view != null) view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(list -> {
                    if (view == null) return;
                    view.showLabels(list);
                    // The count comes from the list just received; for example, three labels give
                    // showCount(3).
                    view.showCount(list.size());
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }

    /**
     * 删除标签，成功后重新加载列表
     */
    public void deleteLabel(int labelId) {
        UserBean user = App.getInstance().getCurrentUser();
        // Deleting needs both a view and a logged-in user, and without them nothing is sent.
        if (view == null || user == null) return;

        k.p("deletePatrolLabel")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("labelId", labelId)
                .h(String.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showMessage(activity.getString(R.string.uping));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(result -> {
                    // The reload happens only while view is set, and it sends a new
                    // getPatrolLabelList request instead of removing the label from the shown list
                    // locally.
                    if (view != null) getLabels();
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }
}
