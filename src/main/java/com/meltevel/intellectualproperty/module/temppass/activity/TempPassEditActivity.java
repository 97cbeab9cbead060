/*
 * Form for requesting a temporary pass for one person. The house text, person name, burId and
 * peopleId come from the launching intent. The user picks a pass type loaded through
 * LeavePresenter, a start and end time and an optional remark, then submits through the presenter.
 * The presenter answers through the PeopleAttrView callbacks: showPeopleAttrs after
 * loadPeopleAttrs, and onLeaveSubmitted or showLeaveError after submitLeave. Both a successful
 * submit and the title bar's right button open /TempPass/List for the same burId and peopleId, but
 * only a successful submit closes this screen.
 */
package com.meltevel.intellectualproperty.module.temppass.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.common.util.DateFormatter;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.community.common.weiget.bottomsubmit.SubmitButtonFactory;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.community.app.dialog.callback.result.DatePickCallback;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.common.PeopleAttr;
import com.meltevel.intellectualproperty.bean.common.PeopleAttrType;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.TemppassActivityEditBinding;
import com.meltevel.intellectualproperty.leave.view.LeavePresenter;
import com.meltevel.intellectualproperty.leave.view.PeopleAttrView;
import com.meltevel.intellectualproperty.leave.presenter.LeavePresenterImpl;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Route(path = "/TempPass/Edit")
public class TempPassEditActivity extends BaseActivity2<TemppassActivityEditBinding> implements PeopleAttrView {

    /**
     * Read from intent extras in initView. burId is sent with every submit and list navigation.
     */
    private String houseInfo, burId, peopleName;
    /**
     * Defaults to 0 when the launching intent has no peopleId extra.
     */
    private int peopleId;

    private LeavePresenter presenter;
    /**
     * Null until the user picks a type. isInputValid refuses to submit while it is null.
     */
    private PeopleAttr peopleAttr;
    /**
     * startTime and endTime stay null until picked. currentTime is captured at the end of initView
     * and is handed to both date pickers.
     */
    private Date currentTime, startTime, endTime;


    /**
     * A null startTime clears the field instead of leaving old text behind.
     */
    private void showStartTime() {
        if (startTime != null)
            binding.startTimeText.setText(DateFormatter.format(startTime, "yyyy-MM-dd HH:mm"));
        else binding.startTimeText.setText("");
    }

    private void showEndTime() {
        if (endTime != null)
            binding.endTimeText.setText(DateFormatter.format(endTime, "yyyy-MM-dd HH:mm"));
        else binding.endTimeText.setText("");
    }

    private void showPeopleAttr() {
        binding.typeText.setText(peopleAttr != null ? peopleAttr.getName() : "");
    }

    /**
     * Checks run in a fixed order (type, then start, then end), and only the first missing item is
     * reported. With nothing filled in, the user sees only the type prompt.
     */
    private boolean isInputValid() {
        if (peopleAttr == null) {
            showMessage("请选择类型");
            return false;
        }
        if (startTime == null) {
            showMessage("请选择开始时间");
            return false;
        }
        if (endTime == null) {
            showMessage("请选择结束时间");
            return false;
        }
        return true;
    }

    @Override
    public void showLeaveError(String failureCode, String failureMessage) {
        // A server error with no message falls back to a generic "submit failed" text.
        showMessage(StringUtils.isEmpty(failureMessage) ? "提交失败" : failureMessage);
    }

    @Override
    public void showAttrError(String failureCode, String failureMessage) {
        showMessage(failureMessage);
    }

    /**
     * No progress indicator is managed here; the callback only closes the soft keyboard.
     */
    @Override
    public void hideProgress() {
        hideKeyboard();
    }

    @Override
    public void showToast(String msg) {
        showSuccessToast(msg);
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if the activity is destroyed before initView has run.
        if (presenter != null) presenter.onDestroy();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Opens the pass list for the same burId and peopleId. This screen is not finished, so
        // back returns to the form as it was left.
        ARouter.getInstance().build("/TempPass/List")
                .withString("burId", burId)
                .withInt("peopleId", peopleId)
                .navigation();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        houseInfo = getIntent().getStringExtra("houseInfo");
        peopleName = getIntent().getStringExtra("peopleName");
        burId = getIntent().getStringExtra("burId");
        peopleId = getIntent().getIntExtra("peopleId", 0);
        getContext();
        StatusBarHelper.adaptTitleBar(this, binding.titleBar);
        // Created before the listeners below, which all call presenter.
        presenter = new LeavePresenterImpl(this);
        binding.houseInfoText.setText(houseInfo);
        binding.peopleNameText.setText(peopleName);
        BottomSubmitLayout bottomLayout = binding.bottomSubmit;
        bottomLayout.setSubmitButton(SubmitButtonFactory.create("提交", new ViewUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Nothing is sent unless type, start and end are all set, so peopleAttr, startTime
                // and endTime are non-null below.
                if (isInputValid()) {
                    // The remark is trimmed, so a whitespace-only remark is sent as empty. The
                    // millisecond-to-second division truncates, so 1,700,000,000,999 ms becomes
                    // 1,700,000,000.
                    String remark = binding.remarkEdit.getText().toString().trim();
                    // times are submitted in seconds
                    presenter.submitLeave(
                            burId, peopleId,
                            peopleAttr.getId(), remark,
                            startTime.getTime() / 1000,
                            endTime.getTime() / 1000
                    );
                }
            }
        }));
        bottomLayout.show();
        binding.typeLayout.setOnClickListener(new ViewUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The type list is requested on every tap, and the answer arrives asynchronously
                // in showPeopleAttrs.
                presenter.loadPeopleAttrs(PeopleAttrType.TempPassType);
            }
        });
        binding.startTimeLayout.setOnClickListener(new ViewUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The start picker opens at the previous choice, or at the current time if none
                // has been made.
                Date defaultTime = startTime == null ? new Date() : startTime;
                hideKeyboard();
                DialogFactory.showFullDatePicker(TempPassEditActivity.this, "选择开始时间", defaultTime, currentTime, null, new DatePickCallback() {
                    @Override
                    public void onDatePicked(Date date) {
                        startTime = date;
                        showStartTime();
                    }
                });
            }
        });
        binding.endTimeLayout.setOnClickListener(new ViewUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The end picker opens at the previous choice, or at one hour from now if none has
                // been made. For example, a tap at 14:20 with no end time set opens at 15:20.
                Date defaultTime = endTime;
                if (defaultTime == null) {
                    Date now = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(now);
                    calendar.add(Calendar.HOUR, 1);
                    defaultTime = calendar.getTime();
                }
                hideKeyboard();
                DialogFactory.showFullDatePicker(TempPassEditActivity.this, "选择结束时间", defaultTime, currentTime, null, new DatePickCallback() {
                    @Override
                    public void onDatePicked(Date date) {
                        endTime = date;
                        showEndTime();
                    }
                });
            }
        });
        // Set after the listeners are attached, which is fine because no picker can open before
        // initView returns.
        currentTime = Calendar.getInstance().getTime();
    }

    @Override
    public void showPeopleAttrs(final PeopleAttrType type, final List<PeopleAttr> attrs) {
        hideKeyboard();
        // The chosen position indexes attrs directly, so the names shown must be in the same order
        // and number as attrs.
        DialogFactory.showListDialog(TempPassEditActivity.this, type.getHint(), PeopleAttr.toList(attrs), new OptionClickListener() {
            @Override
            public void onClick(String confirmText, int position) {
                // Only the temporary-pass type updates the selection. A result for any other type
                // is ignored.
                switch (type) {
                    case TempPassType:
                        peopleAttr = attrs.get(position);
                        showPeopleAttr();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onLeaveSubmitted(String msg) {
        // An empty server message falls back to a default "submitted" text.
        showMessage(StringUtils.isEmpty(msg) ? "提交成功" : msg);
        ARouter.getInstance().build("/TempPass/List")
                .withString("burId", burId)
                .withInt("peopleId", peopleId)
                .navigation();
        // Finished after navigating, so going back from the list does not return to the already
        // submitted form.
        finish();
    }

    /**
     * Both methods hand the activity itself to the presenter, once as a Context and once as a
     * LifecycleOwner.
     */
    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
