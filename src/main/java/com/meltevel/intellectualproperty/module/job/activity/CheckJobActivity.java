/*
 * Lets a reviewer mark a work order as passed or not passed, add a note, and submit the verdict
 * through CheckJobPresenter. initParams builds the request map once from the current user's ids,
 * the job id and the numeric code of the WorkOrderCommitType passed as "checkType". Each commit
 * then adds the verdict and the note to that same map. On success the presenter calls showTip,
 * which broadcasts a job-state event, closes the job detail and group list screens, and opens the
 * result screen. A tap outside a focused text field hides the soft keyboard.
 */
package com.meltevel.intellectualproperty.module.job.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.em.workorder.WorkOrderCommitType;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.workorder.presenter.CheckJobPresenter;
import com.meltevel.intellectualproperty.property.callback.PropertyTipView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/Job/Check")
public class CheckJobActivity extends BaseMvpActivity<PropertyTipView, CheckJobPresenter, BaseEvent> implements PropertyTipView {

    @BindView(R.id.bt_pass)
    TextView bt_pass;
    @BindView(R.id.bt_donotpass)
    TextView bt_donotpass;

    @BindView(R.id.et_desc)
    TextView et_desc;

    private String jobId = "";
    private String punitId = "";
    private String checkType = "";
    /**
     * Verdict sent as checkResult: "0" means pass and "1" means not pass. It starts at "0", so a
     * commit made without tapping either button submits a pass.
     */
    private String checkResult = "0";
    /**
     * Shared by initParams and every commit. A repeated commit overwrites the same keys rather
     * than adding new ones.
     */
    private Map<String, String> submitParams = new HashMap<>();

    @Override
    protected void initParams() {
        jobId = getIntent().getStringExtra("jobId");
        punitId = getIntent().getStringExtra("punitId");
        // getCode is called on the cast extra, so a missing "checkType" extra makes this line
        // throw a NullPointerException.
        checkType = String.valueOf(((WorkOrderCommitType) getIntent().getSerializableExtra("checkType")).getCode());
        UserBean user = App.getInstance().getCurrentUser();
        // The request's punitId comes from the logged-in user. The intent's punitId is only
        // forwarded to the result screen.
        submitParams.put("punitId", user.getPunitId());
        submitParams.put("pmuid", user.getPmuid());
        submitParams.put("jobId", jobId);
        submitParams.put("type", checkType);
    }

    @Override
    protected CheckJobPresenter createPresenter() {
        return new CheckJobPresenter(this, this);
    }

    /**
     * 判断当前焦点是否在EditText之外
     *
     * @param v     当前焦点
     * @param event 事件
     * @return 返回为true则不在输入框之内
     */
    public boolean isOutsideEditText(View v, MotionEvent event) {
        // Only an EditText counts. Any other focused view, or no focus at all, returns false, so
        // the keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Builds the field's rectangle from its window position and size. For example, a field
            // at (20, 100) sized 200 by 50 spans x 20 to 220 and y 100 to 150. The strict
            // comparisons treat a touch exactly on an edge as outside.
            int left = l[0], top = l[1], bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Opens the result screen with the job id and the intent's punitId. It then finishes this
     * screen, so Back does not return to the submitted form.
     */
    public void navigateToResult(String label, String message) {
        ARouter.getInstance().build("/Job/Result")
                .withString("label", label)
                .withString("message", message)
                .withString("id", jobId)
                .withString("punitId", punitId)
                .navigation();
        finish();
    }

    @Override
    public void showTip(String message) {
        // The success path runs on the UI thread because it finishes activities and starts
        // navigation.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new BaseEvent(Event.JOB_STATE));
                // The detail and group list screens are closed before the result screen opens, so
                // they are not left on the stack behind it.
                ActivityStack.finishActivity(JobDetailActivity.class);
                ActivityStack.finishActivity(WorkGroupList2Activity.class);
                navigateToResult("提交成功", "");
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN runs the keyboard check and the normal dispatch. Other actions go
        // straight to the window, then fall back to onTouchEvent when no view consumes them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void initData() {
        setTitleText("工单审核");
    }

    @Override
    public void onError(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastMessage(message);
            }
        });
    }

    @OnClick({R.id.bt_commit, R.id.bt_donotpass, R.id.bt_pass})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                if (checkResult.equals("")) {
                    showToastMessage("请选择审核状态");
                    return;
                }
                // The verdict and the trimmed note are added only at commit time, so the latest
                // button choice and text are the ones sent.
                submitParams.put("checkResult", checkResult);
                submitParams.put("note", et_desc.getText().toString().trim());
                presenter.checkJob(submitParams);
                break;
            case R.id.bt_donotpass:
                // Choosing a verdict swaps the styles of the two buttons. The chosen one gets the
                // highlighted background and white text, and the other gets the white background
                // and black text.
                checkResult = "1";
                bt_donotpass.setBackgroundResource(R.drawable.app_bt_selector);
                bt_donotpass.setTextColor(0xFFFFFFFF);
                bt_pass.setBackgroundResource(R.drawable.bg_corners3_white);
                bt_pass.setTextColor(0xFF000000);
                break;
            case R.id.bt_pass:
                checkResult = "0";
                bt_donotpass.setBackgroundResource(R.drawable.bg_corners3_white);
                bt_donotpass.setTextColor(0xFF000000);
                bt_pass.setBackgroundResource(R.drawable.app_bt_selector);
                bt_pass.setTextColor(0xFFFFFFFF);
                break;
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_checkjob;
    }
}
