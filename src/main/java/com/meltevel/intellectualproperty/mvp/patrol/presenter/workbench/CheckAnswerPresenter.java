/*
 * Asks the server whether a check result was already submitted for one patrol record at one
 * checkpoint, and sets the view's switch to match. The reply is taken as a raw string and read
 * with fastjson, and only a check field equal to 1 turns the switch on. Any failure goes to
 * showError with the throwable's message.
 */
package com.meltevel.intellectualproperty.mvp.patrol.presenter.workbench;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.switcher.PatrolSwitchView;

import rxhttp.k;

/**
 * 检查答题：查询该任务在该巡更点是否已提交过检查结果
 */
public class CheckAnswerPresenter extends BasePresenter<PatrolSwitchView> {

    private AppCompatActivity activity;

    public CheckAnswerPresenter(AppCompatActivity activity, PatrolSwitchView view) {
        this.activity = activity;
        attachView(view);
    }

    /**
     * showSwitchState(true) when a check result was already submitted (check == 1).
     */
    public void checkSubmitted(int recordId, int pointId) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        k.p("checkPatrolCheckLog") // 接口方法
                .c("pmuid", user.getPmuid())
                .c("punitId", user.getPunitId())
                .c("recordId", recordId) // 巡更记录id
                .c("pointId", pointId) // 巡更点id
                .h(String.class)
                .to(RxLife.c(activity))
                .a(json -> {
                    if (view == null) return;
                    JSONObject result = JSON.parseObject(json);
                    // A null parse result and a missing check field both yield 0, so the switch
                    // shows off. For example, a reply whose check is 2 also gives false.
                    int check = result != null ? result.getIntValue("check") : 0;
                    view.showSwitchState(check == 1);
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }
}
