/*
 * Registers a visitor. The form collects a destination, name, mobile, plate, visitor type, start
 * time, valid hours, use count and pass channels, then submits them through the register
 * presenter. The config callback sets the latest selectable start date, clamps the use count and
 * shows or hides the exit-confirm switch. Destination and channels come back from other screens
 * through onActivityResult under request codes 103 and 104. On success a list refresh event is
 * posted, the pass code dialog is queued and the screen closes, while the protected fields and
 * three hooks let the edit subclass prefill the form and submit an edit instead.
 */
package com.meltevel.intellectualproperty.module.visitor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.community.app.dialog.callback.result.DatePickCallback;
import com.meltevel.community.common.util.DateFormatter;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.AuthBean;
import com.meltevel.intellectualproperty.bean.visitor.VisitorConfig;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecordResult;
import com.meltevel.intellectualproperty.bean.visitor.VisitorType;
import com.meltevel.intellectualproperty.em.visitor.VisitorRegisterTypeEm;
import com.meltevel.intellectualproperty.mvp.visitor.presenter.VisitorRegisterPresenterImpl;
import com.meltevel.intellectualproperty.visitor.code.VisitorCodeDialog;
import com.meltevel.intellectualproperty.visitor.contract.VisitorConfigView;
import com.meltevel.intellectualproperty.visitor.contract.VisitorTypeView;
import com.meltevel.intellectualproperty.weiget.SwitchView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 登记访客：目的地、访客信息、生效时间与时长、使用次数、授权通道；成功后出示通行码
 */
@Route(path = "/Visitor/Add")
public class AddVisitorActivity extends AppActivity<BaseEvent> implements VisitorConfigView, VisitorTypeView {

    /**
     * 可选的有效时长（小时）
     */
    private static final int[] VALID_HOURS = {2, 4, 8, 12, 24};

    @BindView(R.id.tvHouse)
    TextView tvHouse;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.etPlate)
    EditText etPlate;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvBeginTime)
    TextView tvBeginTime;
    @BindView(R.id.tvValidHours)
    TextView tvValidHours;
    @BindView(R.id.tvUseCount)
    TextView tvUseCount;
    @BindView(R.id.tvChannel)
    TextView tvChannel;
    @BindView(R.id.llOutConfirm)
    View llOutConfirm;
    @BindView(R.id.outConfirm)
    SwitchView switchOutConfirm;

    /**
     * The edit subclass also uses this presenter for its delete request.
     */
    protected VisitorRegisterPresenterImpl presenter;
    /**
     * Unit id of the signed-in user, sent with every presenter request and passed to both picker
     * screens.
     */
    protected String punitId;
    /**
     * Stored as a string; set from the house picker result or by the edit subclass, and required
     * by validateInput.
     */
    protected String houseId;
    protected VisitorType visitorType;
    protected Date beginDate;
    /**
     * Starts at 2, the first entry of VALID_HOURS.
     */
    protected int validHours = VALID_HOURS[0];
    // -1 不限制
    protected int useCount = -1;
    /**
     * Channels returned by the channel list screen; sent back to it as the current selection and
     * submitted as is, possibly null.
     */
    protected List<AuthBean> authBeans;
    private VisitorConfig config;
    /**
     * Latest selectable start time; stays null when the day limit is -1 or no config has arrived,
     * leaving the picker without an upper bound.
     */
    private Date limitDate;
    /**
     * Starts empty so the type dialog can open before types load; the dialog's names are built in
     * this list's order.
     */
    private List<VisitorType> visitorTypes = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.visitor_activity_add;
    }

    @Override
    public void initView() {
        setTitleText("访客登记");
        llOutConfirm.setVisibility(View.GONE);
        showValidHours();
        showUseCount();
    }

    @Override
    public void initData() {
        // loadData sends this id, so initData has to have run first.
        punitId = App.getInstance().getCurrentUser().getPunitId();
        presenter = new VisitorRegisterPresenterImpl(this, this);
    }

    @Override
    protected void loadData() {
        presenter.showRegisterError(punitId);
        presenter.loadVisitorTypes(punitId);
    }

    /**
     * 登记或修改
     */
    protected VisitorRegisterTypeEm getRegisterType() {
        return VisitorRegisterTypeEm.Add;
    }

    /**
     * 修改时为访客记录id
     */
    protected String getToken() {
        // Empty for a new registration; the edit subclass returns the record id.
        return "";
    }

    /**
     * 已有的人脸照片
     */
    protected String getAvatar() {
        // No existing face photo when adding; the edit subclass returns the record's.
        return "";
    }

    @Override
    public void showVisitorConfig(VisitorConfig config) {
        this.config = config;
        // A day limit of -1 means no limit. A limit of 7, for example, makes the last selectable
        // start time seven days from now.
        if (config.getDayLimit() != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, config.getDayLimit());
            limitDate = calendar.getTime();
        }
        // With a count limit of 3, an unlimited (-1) or larger count such as 5 becomes 3, while 2
        // stays 2. Math.max turns any negative limit other than -1 into 0.
        if (config.getCountLimit() != -1 && (useCount == -1 || useCount > config.getCountLimit())) {
            useCount = Math.max(config.getCountLimit(), 0);
        }
        showUseCount();
        // The exit-confirm row is shown only when the config asks for it.
        llOutConfirm.setVisibility(config.showOutConfirm() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showVisitorTypes(List<VisitorType> list) {
        visitorTypes = list;
    }

    @Override
    public void showVisitorTypeError(String message) {
        showMessage(message);
    }

    @Override
    public void showRecordResult(String visitId, String reservationPic, VisitorRecordResult visitMess) {
        // The record list and detail screens reload on this event.
        EventBus.getDefault().post(new BaseEvent(Event.VISITOR_LIST_REFRESH));
        // showDelayed takes no activity, and this screen finishes right after.
        VisitorCodeDialog.showDelayed(visitMess);
        finish();
    }

    @Override
    public void showDeleteSuccess(String message) {
        showMessage(message);
    }

    @Override
    public void showTipMessage(String message) {
        showMessage(message);
    }

    protected void showBeginTime() {
        // Shown in the same pattern that is sent on submit.
        tvBeginTime.setText(beginDate != null ? DateFormatter.format(beginDate, "yyyy-MM-dd HH:mm") : "");
    }

    protected void showValidHours() {
        tvValidHours.setText(String.format("%d小时", validHours));
    }

    protected void showUseCount() {
        tvUseCount.setText(useCount == -1 ? "不限制" : String.format("使用%d次", useCount));
    }

    protected void showChannel() {
        tvChannel.setText(authBeans != null && authBeans.size() > 0 ? "已选中授权通道" : "");
    }

    /**
     * Checks the required fields in form order and stops at the first gap with one message; plate,
     * hours, count and channels are optional.
     */
    private boolean validateInput() {
        if (StringUtils.isEmpty(houseId)) {
            showMessage("请选择目的地");
            return false;
        }
        if (StringUtils.isEmpty(etName.getText().toString().trim())) {
            showMessage("请输入访客姓名");
            return false;
        }
        if (StringUtils.isEmpty(etMobile.getText().toString().trim())) {
            showMessage("请输入访客手机号");
            return false;
        }
        if (visitorType == null) {
            showMessage("请选择访客类型");
            return false;
        }
        if (beginDate == null) {
            showMessage("请选择生效时间");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the house picker; its result carries a display name and an integer burId, kept as
        // a string.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            tvHouse.setText(data.getStringExtra("name"));
            houseId = String.valueOf(data.getIntExtra("burId", -1));
        } else if (requestCode == 104 && resultCode == 107) {
            authBeans = (ArrayList<AuthBean>) data.getSerializableExtra("authBeanList");
            showChannel();
        }
    }

    @OnClick({R.id.llHouse, R.id.llType, R.id.llBeginTime, R.id.llValidHours, R.id.llUseCount, R.id.llChannel, R.id.commit})
    public void onViewClicked(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.llHouse:
                ARouter.getInstance()
                        .build("/Common/ChooseHouse")
                        .withString("source", "chooseHouse")
                        .withString("punitId", punitId)
                        .navigation(getActivity(), 103);
                break;
            case R.id.llType:
                // Names are built in list order, so the picked index maps straight back into
                // visitorTypes.
                List<String> names = new ArrayList<>();
                for (VisitorType type : visitorTypes) names.add(type.getName());
                DialogFactory.showListDialog(getAppCompatActivity(), "访客类型", names, new OptionClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        visitorType = visitorTypes.get(index);
                        tvType.setText(visitorType.getName());
                    }
                });
                break;
            case R.id.llBeginTime:
                // Opens on the current choice or now, allows nothing earlier than now and caps at
                // limitDate.
                DialogFactory.showFullDatePicker(getAppCompatActivity(), "选择生效时间",
                        beginDate != null ? beginDate : new Date(), new Date(), limitDate,
                        new DatePickCallback() {
                            @Override
                            public void onDatePicked(Date date) {
                                beginDate = date;
                                showBeginTime();
                            }
                        });
                break;
            case R.id.llValidHours:
                List<String> hours = new ArrayList<>();
                // Labels follow VALID_HOURS in order, so the picked index indexes that array
                // directly.
                for (int hour : VALID_HOURS) hours.add(String.format("%d小时", hour));
                DialogFactory.showListDialog(getAppCompatActivity(), "有效时长", hours, new OptionClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        validHours = VALID_HOURS[index];
                        showValidHours();
                    }
                });
                break;
            case R.id.llUseCount:
                // 不限制次数时没有可选项
                if (config == null || config.getCountLimit() == -1) return;
                List<String> counts = new ArrayList<>();
                // Options run from 1 to the limit: with a limit of 3 there are three entries, and
                // index 2 sets useCount to 3.
                for (int i = 1; i <= config.getCountLimit(); i++) counts.add(String.format("使用%d次", i));
                DialogFactory.showListDialog(getAppCompatActivity(), "选择次数", counts, new OptionClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        useCount = index + 1;
                        showUseCount();
                    }
                });
                break;
            case R.id.llChannel:
                ARouter.getInstance()
                        .build("/HouseHr/ChannelList")
                        .withBoolean("adminEnable", false)
                        .withSerializable("selectChannel", (Serializable) authBeans)
                        .withString("punitId", punitId)
                        .navigation(getActivity(), 104);
                break;
            case R.id.commit:
                if (validateInput()) {
                    // Fields are trimmed and the start time uses the display pattern; the hooks
                    // supply add or edit, record id and avatar, and the last argument is always
                    // null here.
                    presenter.registerVisitor(getRegisterType(), getToken(), houseId,
                            etName.getText().toString().trim(), etPlate.getText().toString().trim(),
                            visitorType.getId(), DateFormatter.format(beginDate, "yyyy-MM-dd HH:mm"),
                            useCount, getAvatar(), etMobile.getText().toString().trim(), validHours,
                            switchOutConfirm.isOpened(), authBeans, null);
                }
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        // Presenter progress text is shown as the loading indicator, not as a toast.
        showLoading(msg);
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown.
        presenter.onDestroy();
    }
}
