/*
 * Confirmation screen shown after a work order is submitted; its confirm button opens the work
 * order list route and closes this screen.
 */
package com.meltevel.intellectualproperty.module.workorder.activity;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;

@Route(path = "/WorkOrder/Result")
public class WorkOrderResultActivity extends AppActivity {
    @Override
    public int getLayoutId() {
        return R.layout.workorder_activity_commit_result;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setHeaderTitle("提交结果");
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.tvConfirm)
    public void onViewClicked() {
        ARouter.getInstance().build("/WorkOrder/List").navigation();
        // Finishing after navigation removes this result page from the back stack, so going back
        // from the list does not return here.
        finish();
    }
}
