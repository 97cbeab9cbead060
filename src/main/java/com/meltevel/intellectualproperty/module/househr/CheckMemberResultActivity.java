/*
 * Shows a review result page whose two buttons either open the channel list for the approved
 * person or close the page. peopleId and punitId are read from the launch intent in parseIntent
 * and forwarded unchanged to the channel list route with type 2.
 */
package com.meltevel.intellectualproperty.module.househr;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;

/**
 * 住户注册审核通过：可接着给该人员授权开门通道（通道列表 type 2，直接保存）
 */
@Route(path = "/HouseHr/CheckMemberResult")
public class CheckMemberResultActivity extends AppActivity<BaseEvent> {
    private int peopleId;
    private String punitId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_member_result;
    }

    @Override
    protected void parseIntent() {
        // 0 when the extra is absent; punitId is null in that case.
        peopleId = getIntent().getIntExtra("peopleId", 0);
        punitId = getIntent().getStringExtra("punitId");
    }

    @Override
    protected void initView() {
        setTitleText("审核结果");
        initBack();
    }

    @OnClick({R.id.btnAuth, R.id.btnFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAuth:
                // The route, the extra names and the type value must match what the channel list
                // page reads.
                ARouter.getInstance().build("/HouseHr/ChannelList")
                        .withInt("type", 2)
                        .withInt("peopleId", peopleId)
                        .withString("punitId", punitId)
                        .navigation(this);
                break;
            case R.id.btnFinish:
                // Only closes this page; no result is set for the caller.
                finish();
                break;
        }
    }
}
