/*
 * Result screen opened after a successful authorization submit, with a single button that leads to
 * the authorization records.
 */
package com.meltevel.intellectualproperty.module.doorauth.activity;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;

/**
 * 提交结果
 */

@Route(path = "/DoorAuth/Result")
public class DoorAuthResultActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.doorauth_activity_commit_result;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setTitleText("\u63d0\u4ea4\u7ed3\u679c");
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.toFlow)
    public void onViewClicked() {
        // Opens the record list and finishes, so pressing Back from the list skips this screen.
        ARouter.getInstance().build("/DoorAuth/List").navigation();
        finish();
    }
}
