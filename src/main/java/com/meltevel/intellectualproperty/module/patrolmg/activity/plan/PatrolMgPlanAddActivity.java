/*
 * Runs the Android screen where a user fills in and saves a new patrol plan. Each chosen value
 * lives in a private field. Each update method copies one field onto its view, showing blank when
 * the field is unset. Routes, period, members and labels are chosen on other screens opened with
 * ARouter, and their results come back through onActivityResult by request code. Dates, work times
 * and type are chosen in dialogs whose callbacks set the field directly. Save validates the
 * required fields, formats the values and hands them to presenter.addPlan. Pre-minute and overtime
 * options are fetched by the presenter and come back through showSearchResult.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.plan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.community.app.dialog.callback.result.DatePickCallback;
import com.meltevel.community.app.dialog.callback.result.ValuePickCallback;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.bean.NvBean;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.job.PropertyMember;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgLabel;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgSearchTypeEm;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.plan.PatrolMgPlanPresenter;
import com.meltevel.intellectualproperty.patrol.view.plan.PatrolSearchView;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.weiget.SwitchView;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers this screen with ARouter under this path, so other screens open it by path rather than
 * by class.
 */
@Route(path = "/Patrol/AddPlan")
public class PatrolMgPlanAddActivity extends BaseMvpActivity<PatrolSearchView, PatrolMgPlanPresenter, BaseEvent>
        implements PatrolSearchView {

    @BindView(R.id.name)
    EditText mNameEdit;
    @BindView(R.id.type)
    TextView mTypeText;
    /**
     * Its text switches between a route label and a group label, depending on the selected plan
     * type.
     */
    @BindView(R.id.routeNameLabel)
    TextView mRouteNameLabelText;
    @BindView(R.id.routeName)
    TextView mRouteNameText;
    @BindView(R.id.period)
    TextView mPeriodText;
    @BindView(R.id.startTime)
    TextView mStartTimeText;
    @BindView(R.id.endTime)
    TextView mEndTimeText;
    @BindView(R.id.workStartTime)
    TextView mWorkStartTimeText;
    @BindView(R.id.workEndTime)
    TextView mWorkEndTimeText;
    @BindView(R.id.headName)
    TextView mHeadNameText;
    @BindView(R.id.pmuName)
    TextView mPmuNameText;
    @BindView(R.id.preMinute)
    TextView mPreMinuteText;
    @BindView(R.id.overtime)
    TextView mOvertimeText;
    @BindView(R.id.remark)
    EditText mRemarkEdit;
    @BindView(R.id.autoStart)
    SwitchView mAutoStartSwitch;
    @BindView(R.id.periodLayout)
    LinearLayout mPeriodLayout;
    @BindView(R.id.routeNameLayout)
    LinearLayout mRouteNameLayout;
    @BindView(R.id.labelName)
    TextView mLabelNameText;
    @BindView(R.id.validateTime)
    SwitchView mValidateTimeSwitch;

    /**
     * A value of -1 means no period has been chosen yet; validateInput rejects it, and
     * updatePeriod shows blank for it.
     */
    private int period = -1;
    /**
     * Empty strings mean no work time has been picked; validateInput requires both before saving.
     */
    private String workStartTime = "";
    private String workEndTime = "";
    /**
     * These stay null until picked in the date dialog, and they are formatted as yyyy-MM-dd both
     * for display and on save.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Optional; save sends -1 as the route id when it is null. It is reset to null whenever the
     * type is changed through updateType(true).
     */
    private NvBean route;
    /**
     * Both are optional options returned by showSearchResult; save sends each value as a string,
     * or "" when unset.
     */
    private NvBean preMinute;
    private NvBean overtime;
    private PatrolMgTypeEm type;
    private PropertyMember headMember;
    /**
     * The member set, pmuId and pmuName all arrive together from request 103; pmuId is passed to
     * addPlan unchanged, and pmuName is only displayed.
     */
    private Set<PropertyMember> pmuMembers;
    private String pmuId;
    private String pmuName;
    /**
     * Optional; it is cleared by the PATROL_LABEL_CLEAR_EDIT event, and save sends -1 when it is
     * null.
     */
    private PatrolMgLabel label;

    /**
     * Starts with the Patrol type, which also clears the route and sets the route label, then
     * renders every other field so each view starts blank.
     */
    @Override
    public void initData() {
        setTitleText(getString(R.string.add_plan));
        type = PatrolMgTypeEm.Patrol;
        updateType(true);
        updateLabelName();
        updatePeriod();
        updateStartTime();
        updateEndTime();
        updateWorkStartTime();
        updateWorkEndTime();
        updateHeadName();
        updatePmuName();
        updatePreMinute();
        updateOvertime();
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initPresenterData() {

    }

    /**
     * Checks the required fields in a fixed order and stops at the first missing one, so only one
     * toast is shown per save. Route, members, label, options and remark are not checked, and
     * neither is the order of the two dates.
     */
    private boolean validateInput() {
        boolean validateStatus = true;
        if (StringUtils.isEmpty(mNameEdit.getText().toString())) {
            validateStatus = false;
            showToast(getString(R.string.plan_name_input_hint));
        } else if (period == -1) {
            validateStatus = false;
            showToast(getString(R.string.plan_period_input_empty));
        } else if (startDate == null) {
            validateStatus = false;
            showToast(getString(R.string.plan_start_time_input_empty));
        } else if (endDate == null) {
            validateStatus = false;
            showToast(getString(R.string.plan_end_time_input_empty));
        } else if (StringUtils.isEmpty(workStartTime)) {
            validateStatus = false;
            showToast(getString(R.string.plan_work_start_time_input_empty));
        } else if (StringUtils.isEmpty(workEndTime)) {
            validateStatus = false;
            showToast(getString(R.string.plan_work_end_time_input_empty));
        } else if (headMember == null) {
            validateStatus = false;
            showToast(getString(R.string.please_choose_head_name));
        }
        return validateStatus;
    }

    private void updatePeriod() {
        // The period count is inserted into the format, so a period of 3 is shown as "3天一次".
        if (period != -1) {
            mPeriodText.setText(String.format("%d天一次", period));
        } else {
            mPeriodText.setText("");
        }
    }

    /**
     * Only Patrol and Facility change the label and hint; any other type keeps whatever was set
     * before. Passing true drops the chosen route, because the route picker is opened with the
     * current type value.
     */
    private void updateType(boolean clearRoute) {
        mTypeText.setText(type.title);
        if (type == PatrolMgTypeEm.Patrol) {
            mRouteNameLabelText.setText(R.string.plan_route_name_input_label);
            mRouteNameText.setHint(R.string.plan_route_name_input_hint);
        } else if (type == PatrolMgTypeEm.Facility) {
            mRouteNameLabelText.setText(R.string.plan_group_name_input_label);
            mRouteNameText.setHint(R.string.plan_group_name_input_hint);
        }

        if (clearRoute) {
            route = null;
            updateRouteName();
        }
    }

    private void updateStartTime() {
        // Uses the same yyyy-MM-dd pattern that save uses, so the displayed date matches what is
        // sent.
        if (startDate != null) {
            mStartTimeText.setText(DateUtil.formatDate(startDate, "yyyy-MM-dd"));
        } else {
            mStartTimeText.setText("");
        }
    }

    private void updateEndTime() {
        if (endDate != null) {
            mEndTimeText.setText(DateUtil.formatDate(endDate, "yyyy-MM-dd"));
        } else {
            mEndTimeText.setText("");
        }
    }

    private void updateWorkStartTime() {
        if (StringUtils.isNotEmpty(workStartTime)) {
            mWorkStartTimeText.setText(workStartTime);
        } else {
            mWorkStartTimeText.setText("");
        }
    }

    private void updateWorkEndTime() {
        if (StringUtils.isNotEmpty(workEndTime)) {
            mWorkEndTimeText.setText(workEndTime);
        } else {
            mWorkEndTimeText.setText("");
        }
    }

    private void updateHeadName() {
        if (headMember != null) {
            mHeadNameText.setText(headMember.getRealName());
        } else {
            mHeadNameText.setText("");
        }
    }

    private void updatePmuName() {
        // An empty or null member set clears the text even if pmuName still holds an old value.
        if (pmuMembers != null && pmuMembers.size() > 0) {
            mPmuNameText.setText(pmuName);
        } else {
            mPmuNameText.setText("");
        }
    }

    private void updatePreMinute() {
        if (preMinute != null) {
            mPreMinuteText.setText(preMinute.getName());
        } else {
            mPreMinuteText.setText("");
        }
    }

    private void updateOvertime() {
        if (overtime != null) {
            mOvertimeText.setText(overtime.getName());
        } else {
            mOvertimeText.setText("");
        }
    }

    private void updateRouteName() {
        if (route != null) {
            mRouteNameText.setText(route.getName());
        } else {
            mRouteNameText.setText("");
        }
    }

    private void updateLabelName() {
        if (label != null) {
            mLabelNameText.setText(label.getName());
        } else {
            mLabelNameText.setText("");
        }
    }

    /**
     * Posts a list refresh event so any screen listening for PATROL_PLAN_LIST_REFRESH reloads, and
     * then closes this screen.
     */
    @Override
    public void showEmpty() {
        EventBus.getDefault().post(new BaseEvent(
                Event.PATROL_PLAN_LIST_REFRESH
        ));
        finish();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void showMessage(String msg) {
        showMessageDialog(msg);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    protected PatrolMgPlanPresenter createPresenter() {
        // Passes this activity both as the context and as the view that the presenter reports back
        // to.
        return new PatrolMgPlanPresenter(this, this);
    }

    @Override
    protected void eventBus(BaseEvent event) {
        // Calls the base handler first, then handles only the label-clear event; any other event
        // is left to the base class.
        super.eventBus(event);
        switch (event.getEvent()) {
            case PATROL_LABEL_CLEAR_EDIT:
                label = null;
                updateLabelName();
                break;
        }
    }

    @Override
    public void initListener() {
        // Both listeners set the switch state themselves with setOpened, so the state that save
        // reads through isOpened is the one set here.
        mAutoStartSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onSwitchOn(SwitchView v) {
                showToast("已设置自动开启计划");
                v.setOpened(true);
            }

            @Override
            public void onSwitchOff(SwitchView v) {
                showToast("已关闭自动开启计划");
                v.setOpened(false);
            }
        });
        mValidateTimeSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onSwitchOn(SwitchView v) {
                showToast("已限制工作时间");
                v.setOpened(true);
            }

            @Override
            public void onSwitchOff(SwitchView v) {
                showToast("未限制工作时间");
                v.setOpened(false);
            }
        });
    }

    // Request codes: 100 route, 101 period, 102 head, 103 patrol members, 104 label
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, for example when the user backs out of a picker, leave
        // every field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                route = (NvBean) data.getSerializableExtra("value");
                updateRouteName();
            } else if (requestCode == 101) {
                // If the value extra is missing, the default of -1 keeps the period unset.
                period = data.getIntExtra("value", -1);
                updatePeriod();
            } else if (requestCode == 102) {
                headMember = (PropertyMember) data.getSerializableExtra("value");
                updateHeadName();
            } else if (requestCode == 103) {
                // This unchecked cast relies on the member picker returning a Set of
                // PropertyMember under the value key.
                pmuMembers = (Set<PropertyMember>) data.getSerializableExtra("value");
                pmuId = data.getStringExtra("id");
                pmuName = data.getStringExtra("name");
                updatePmuName();
            } else if (requestCode == 104) {
                // Unlike the other results, the label comes back under the label key, the same key
                // used to send it out.
                label = (PatrolMgLabel) data.getSerializableExtra("label");
                updateLabelName();
            }
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_plan_edit;
    }

    @OnClick({R.id.periodLayout, R.id.startTime, R.id.endTime, R.id.save, R.id.type,
            R.id.routeNameLayout, R.id.workStartTime, R.id.workEndTime, R.id.headNameLayout,
            R.id.pmuNameLayout, R.id.preMinuteLayout, R.id.overtimeLayout, R.id.labelNameLayout})
    public void onViewClicked(View view) {
        // Each picker opener first hides the keyboard, except the two option lookups. Navigation
        // results come back by request code, and dialog picks are applied in their callbacks.
        switch (view.getId()) {
            case R.id.periodLayout: {
                hideSoftKeyboard();
                // Sends the current period, which is -1 if unset, so the period screen can
                // preselect it.
                Postcard startPage = ARouter.getInstance()
                        .build("/Patrol/PlanPeriod")
                        .withSerializable("value", period);
                prepareNavigation();
                startPage.navigation(this, 101);
                break;
            }
            case R.id.routeNameLayout: {
                hideSoftKeyboard();
                // Sends both the current route and the type value, so the map screen can offer
                // routes or groups for that type.
                Postcard startPage = ARouter.getInstance()
                        .build("/Patrol/PlanMap")
                        .withSerializable("value", route)
                        .withInt("type", type.value);
                prepareNavigation();
                startPage.navigation(this, 100);
                break;
            }
            case R.id.type: {
                hideSoftKeyboard();
                prepareDialog();
                DialogFactory.showListDialog(this, "选择类型", PatrolMgTypeEm.getTitleList(), new OptionClickListener() {
                    @Override
                    public void onClick(String value, int position) {
                        // The clicked position is used as an index into values(), so the title
                        // list must list the types in that same order.
                        type = PatrolMgTypeEm.values()[position];
                        mTypeText.setText(type.title);
                        updateType(true);
                    }
                });
                break;
            }
            case R.id.headNameLayout: {
                hideSoftKeyboard();
                // The head is chosen in the shared member picker with type 1. The current head is
                // wrapped in a one-element set so it can be preselected, but the result under
                // request 102 is read back as a single PropertyMember.
                HashSet<PropertyMember> set = new HashSet<>();
                if (headMember != null) {
                    set.add(headMember);
                }
                Postcard startPage = ARouter.getInstance()
                        .build("/Common/PropertyMember")
                        .withInt("type", 1)
                        .withSerializable("value", set)
                        .withString("title", "选择领班");
                prepareNavigation();
                startPage.navigation(this, 102);
                break;
            }
            case R.id.pmuNameLayout: {
                hideSoftKeyboard();
                // Uses the same picker with type 2, passing the current selection, which is null
                // before the first pick.
                Postcard startPage = ARouter.getInstance()
                        .build("/Common/PropertyMember")
                        .withInt("type", 2)
                        .withSerializable("value", (Serializable) pmuMembers)
                        .withString("title", "选择巡航人员");
                prepareNavigation();
                startPage.navigation(this, 103);
                break;
            }
            case R.id.startTime: {
                hideSoftKeyboard();
                prepareDialog();
                // The current start date, or null, is passed so the picker can open at it; the
                // end-date and work-time pickers do the same with their own fields.
                DialogFactory.showYearMonthDayPicker(this, "选择开始日期", startDate, new DatePickCallback() {
                    @Override
                    public void onDatePicked(Date dateTime) {
                        startDate = dateTime;
                        updateStartTime();
                    }
                });
                break;
            }
            case R.id.endTime: {
                hideSoftKeyboard();
                prepareDialog();
                DialogFactory.showYearMonthDayPicker(this, "选择结束日期", endDate, new DatePickCallback() {
                    @Override
                    public void onDatePicked(Date dateTime) {
                        endDate = dateTime;
                        updateEndTime();
                    }
                });
                break;
            }
            case R.id.workStartTime: {
                hideSoftKeyboard();
                prepareDialog();
                DialogFactory.showTimePicker(this, "选择上班时间", workStartTime, new ValuePickCallback() {
                    @Override
                    public void onValuePicked(String value) {
                        workStartTime = value;
                        updateWorkStartTime();
                    }
                });
                break;
            }
            case R.id.workEndTime: {
                hideSoftKeyboard();
                prepareDialog();
                DialogFactory.showTimePicker(this, "选择下班时间", workEndTime, new ValuePickCallback() {
                    @Override
                    public void onValuePicked(String value) {
                        workEndTime = value;
                        updateWorkEndTime();
                    }
                });
                break;
            }
            case R.id.preMinuteLayout: {
                // Does not open a dialog directly; the presenter fetches the options and shows
                // them through showSearchResult with this search type.
                presenter.searchOptions(PatrolMgSearchTypeEm.PlanPreMinute);
                break;
            }
            case R.id.overtimeLayout: {
                presenter.searchOptions(PatrolMgSearchTypeEm.PlanOverTime);
                break;
            }
            case R.id.labelNameLayout: {
                hideSoftKeyboard();
                Postcard startPage = ARouter.getInstance()
                        .build("/Patrol/LabelList")
                        .withSerializable("label", label);
                prepareNavigation();
                startPage.navigation(this, 104);
                break;
            }
            case R.id.save: {
                // Nothing is sent unless validateInput passes, so the dates, period, work times
                // and headMember are all set by the time addPlan is called.
                if (validateInput()) {
                    String planName = mNameEdit.getText().toString();
                    // The option value is converted to a string, for example a value of 15 becomes
                    // "15"; an unset option becomes "".
                    String preMinute = this.preMinute != null ? this.preMinute.getValue() + "" : "";
                    String overtime = this.overtime != null ? this.overtime.getValue() + "" : "";
                    String remark = mRemarkEdit.getText().toString();
                    String startDate = DateUtil.formatDate(this.startDate, "yyyy-MM-dd");
                    String endDate = DateUtil.formatDate(this.endDate, "yyyy-MM-dd");
                    // Unset route and label are sent as -1 rather than null, because both are
                    // passed as ints.
                    int routesId = this.route != null ? this.route.getId() : -1;
                    boolean autoStart = mAutoStartSwitch.isOpened();
                    boolean validateTime = mValidateTimeSwitch.isOpened();
                    int labelId = label != null ? label.getId() : -1;
                    // headMember.getPmuid() cannot hit a null here, because validateInput has
                    // already rejected a null head.
                    presenter.addPlan(planName, type.value, routesId, period,
                            startDate, endDate, workStartTime, workEndTime,
                            headMember.getPmuid(), pmuId, preMinute, overtime, remark, validateTime, autoStart, labelId);
                }
                break;
            }
        }
    }

    @Override
    public void showSearchResult(final PatrolMgSearchTypeEm type, final List<NvBean> list) {
        prepareDialog();
        DialogFactory.showListDialog(this, type.title, NvBean.toList(list), new OptionClickListener() {
            @Override
            public void onClick(String value, int position) {
                switch (type) {
                    case PlanPreMinute:
                        preMinute = list.get(position);
                        updatePreMinute();
                        break;
                    case PlanOverTime:
                        overtime = list.get(position);
                        updateOvertime();
                        break;
                }
            }
        });
    }
}
