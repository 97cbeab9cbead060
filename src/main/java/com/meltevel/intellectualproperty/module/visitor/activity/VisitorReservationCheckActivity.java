/*
 * Lets staff approve a visitor reservation that arrives as the serialized intent extra "data".
 * initData shows a progress view and calls the presenter with the reservation's unit id.
 * showConfig then derives the allowed date range and the use-count options and reveals the form,
 * while showConfigError closes the screen. The user fills in destination, start and expiry times,
 * use count and channels; picker screens report back through onActivityResult into fields on this
 * class. On commit, those fields are validated and sent to the presenter. Success arrives in
 * showReservationCheck, which broadcasts a list refresh, may show the visitor code and closes the
 * screen.
 */
package com.meltevel.intellectualproperty.module.visitor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.result.DatePickCallback;
import com.meltevel.community.common.util.DateFormatter;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.AuthBean;
import com.meltevel.intellectualproperty.bean.common.CheckItem;
import com.meltevel.intellectualproperty.bean.visitor.VisitorConfig;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecordResult;
import com.meltevel.intellectualproperty.bean.visitor.VisitorReservation;
import com.meltevel.intellectualproperty.bo.visitor.CheckReservationBO;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.visitor.contract.VisitorAuthView;
import com.meltevel.intellectualproperty.visitor.contract.VisitorReservationCheckView;
import com.meltevel.intellectualproperty.visitor.code.VisitorCodeDialog;
import com.meltevel.intellectualproperty.mvp.visitor.presenter.CheckReservationPresenterImpl;
import com.meltevel.intellectualproperty.weiget.SwitchView;
import com.meltevel.widget.progress.DotProgressBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/Visitor/CheckReservation")
public class VisitorReservationCheckActivity extends AppActivity implements VisitorReservationCheckView {

    @BindView(R.id.progressMain)
    DotProgressBar progressMain;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout ;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.llOutConfirm)
    LinearLayout llOutConfirm;
    @BindView(R.id.llUseCount)
    LinearLayout llUseCount;
    @BindView(R.id.tvBeginTime)
    TextView tvBeginTime;
    @BindView(R.id.tvChannel)
    TextView tvChannel;
    @BindView(R.id.tvHouse)
    TextView tvHouse;
    @BindView(R.id.tvUseCount)
    TextView tvUseCount;
    @BindView(R.id.tvExpireTime)
    TextView tvExpireTime;
    @BindView(R.id.outConfirm)
    SwitchView switchOutConfirm;
    @BindView(R.id.ivUseCountLabel)
    ImageView ivUseCountLabel;

    /**
     * Read once in initData; its unit id, id, plate, mobile and unit name are used for routing,
     * the commit request and the result dialog.
     */
    private VisitorReservation reservation;
    private VisitorAuthView presenter;
    /**
     * beginDate and expireDate stay null until picked, and validateInput refuses to commit until
     * both are set with begin strictly earlier.
     */
    private Date beginDate;
    private Date expireDate;
    /**
     * Records the moment the config arrived; both date pickers use it as their lower bound.
     */
    private Date configTime;
    /**
     * The selected use count. Null means unlimited, in which case commit sends -1.
     */
    private CheckItem checkItem;
    /**
     * Stays null when the config's count limit is -1, which hides the label icon and makes the
     * use-count row do nothing.
     */
    private List<CheckItem> checkItems;
    /**
     * Null when the config's day limit is -1; otherwise it is configTime plus that many days and
     * is the pickers' upper bound.
     */
    private Date limitDate;
    private VisitorConfig visitorConfig;
    /**
     * Set from the house picker's integer burId converted to text; a result without burId becomes
     * "-1".
     */
    private String targetHouseId;
    /**
     * Null until the channel screen returns. It is passed back to that screen as the current
     * selection and sent unchanged on commit.
     */
    private List<AuthBean> authBeans;

    @Override
    public int getLayoutId() {
        return R.layout.visitor_activity_reservation_check;
    }

    @Override
    public void initData() {
        // The extra must be present, because the very next steps dereference the reservation.
        reservation= (VisitorReservation)getIntent().getSerializableExtra("data");
        presenter=new CheckReservationPresenterImpl(this);
        showProgress();
        presenter.showAuthError(""+reservation.getPunitId());
    }

    /**
     * The progress bar and the form are shown one at a time; INVISIBLE keeps the form's layout
     * space while it is hidden.
     */
    public void showProgress() {
        progressMain.setVisibility(View.VISIBLE);
        progressMain.startProgress();
        mRefreshLayout.setVisibility(View.INVISIBLE);
    }

    public void showContent() {
        progressMain.setVisibility(View.GONE);
        progressMain.stopProgress();
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        initTitle("访客审核");
        StatusBarHelper.configure(this,mRefreshLayout);
    }

    @Override
    public void onResumeData() {

    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    @Override
    public void showConfig(VisitorConfig config) {
        visitorConfig=config;
        // For example, with a day limit of 7 and a config arriving at 10:00, limitDate becomes the
        // same time 7 days later, while configTime stays at 10:00.
        Calendar calendar=Calendar.getInstance();
        configTime=calendar.getTime();
        if(visitorConfig.getDayLimit()!=-1){
            calendar.add(Calendar.DAY_OF_YEAR, visitorConfig.getDayLimit());
            limitDate=calendar.getTime();
        }
        showExpireTime();
        // A count limit of -1 means unlimited and builds no options. A positive n builds options 1
        // through n, and 0 builds a single option of 0. The last option is preselected, so a limit
        // of 3 offers 1, 2 and 3 and starts at 3.
        if(visitorConfig.getCountLimit()!=-1){
            checkItems=new ArrayList<>();
            if(visitorConfig.getCountLimit()>0) {
                for(int i=1;i<=visitorConfig.getCountLimit();i++)
                    checkItems.add(new CheckItem(i, String.format("使用%d次",i)));
            }else{
                checkItems.add(new CheckItem(0,String.format("使用%d次",0)));
            }
            checkItem=checkItems.get(checkItems.size()-1) ;
        }
        // The rows are refreshed from the new state before showContent reveals the form.
        showUseCount();
        updateOutConfirmVisibility();
        showContent();
    }

    @Override
    public void showConfigError(String msg) {
        showMessage(msg);
        // Without a config the form cannot be used, so close the screen and let the user open it again.
        finish();
    }


    @Override
    public void showCancelError(String msg) {
        showMessage(msg);
        // Unlike showContent, this stops the progress bar but keeps the form invisible, leaving
        // only the message.
        progressMain.setVisibility(View.GONE);
        progressMain.stopProgress();
        mRefreshLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    private void showBeginTime(){
        if(beginDate!=null){
            // Minute precision; the expiry label uses the same pattern, and commit sends that
            // label's text.
            tvBeginTime.setText(DateFormatter.format(beginDate, "yyyy-MM-dd HH:mm"));
        }else{
            tvBeginTime.setText("");
        }
    }

    private void showChannel(){
        // The row only shows whether any channel is selected, not which ones or how many.
        if(authBeans!=null&&authBeans.size()>0){
            tvChannel.setText("已选中授权通道");
        }else{
            tvChannel.setText("");
        }
    }

    private void showExpireTime(){
        if(expireDate!=null){
            tvExpireTime.setText(DateFormatter.format(expireDate, "yyyy-MM-dd HH:mm"));
        }else{
            tvExpireTime.setText("");
        }
    }

    private void updateOutConfirmVisibility(){
        // The row is shown only when a config has been received and it enables the out-confirm
        // option.
        llOutConfirm.setVisibility(visitorConfig!=null&&visitorConfig.showOutConfirm()?View.VISIBLE:View.GONE);
    }

    private void showUseCount(){
        // The icon follows whether options exist. The text falls back to the unlimited label when
        // no count is selected.
        ivUseCountLabel.setVisibility(checkItems!=null?View.VISIBLE:View.GONE);
        if(checkItem!=null){
            tvUseCount.setText(String.format("使用%d次",checkItem.getId()));
        }else{
            tvUseCount.setText("不限制");
        }
    }

    /**
     * Checks run in a fixed order: destination, start, expiry, then start before expiry. The first
     * failure shows its message and stops. Equal times are rejected because the comparison uses
     * >=.
     */
    private boolean validateInput(){

        if(StringUtils.isEmpty(targetHouseId)){
            showMessage("请选择目的地");
            return false;
        }
        if(beginDate==null){
            showMessage("请选择生效日期");
            return false;
        }
        if(expireDate==null){
            showMessage("请选择失效日期");
            return false;
        }
        if(beginDate.getTime()>=expireDate.getTime()){
            showMessage("生效日期不可大于失效日期");
            return false;
        }
        return true;
    }


    // 102: use count, 103: destination house, 104: authorized channels
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result intent is read only inside the accepted result branches, so canceled pickers
        // leave the state unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==102){
            if(resultCode== Activity.RESULT_OK){
                checkItem=(CheckItem) data.getSerializableExtra("data");
                showUseCount();
            }
        }else if(requestCode==103){
            if(resultCode==Activity.RESULT_OK){
                tvHouse.setText(data.getStringExtra("name"));
                targetHouseId=String.valueOf(data.getIntExtra("burId",-1));
            }
        }else if(requestCode==104){
            // The channel screen's result is taken only with code 107 rather than RESULT_OK, and
            // its list replaces any earlier selection.
            if(resultCode== 107){
                authBeans=(ArrayList<AuthBean>) data.getSerializableExtra("authBeanList");
                showChannel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is assigned in initData, which runs before the user can close the screen.
        presenter.onDestroy();
    }

    @Override
    public void showReservationCheck(String msg,CheckReservationBO reservation1) {
        // The refresh event is posted before the null check, so listening list screens reload even
        // when no result body came back.
        EventBus.getDefault().post(new BaseEvent(Event.VISITOR_RESERVATION_LIST_REFRESH));
        if(reservation1!=null) {
            // Combines fields from the original reservation (plate, mobile, unit name) with the
            // approval result (dates, code, QR code and SMS text).
            VisitorRecordResult record = new VisitorRecordResult();
            record.setShowRecord(true);
            record.setCarPlate(reservation.getPlateNum());
            record.setMobile(reservation.getMobile());
            record.setPunitName(reservation.getUnitName());
            record.setBeginDate(reservation1.getBeginDate());
            record.setValidDate(reservation1.getValidDate());
            record.setCode(reservation1.getCode());
            record.setQRCodeMsg(reservation1.getQrcodeMsg());
            record.setQRCodeUrl(reservation1.getQrcodeUrl());
            record.setSMSMsg(reservation1.getSmsMsg());
            VisitorCodeDialog.showDelayed(record);
        }
        finish();
    }

    @OnClick({R.id.llHouse, R.id.llBeginTime, R.id.llExpireTime, R.id.llUseCount, R.id.llChannel, R.id.commit})
    public void onViewClicked(View view) {
        // Hides the remark field's keyboard before any picker or route opens.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.llHouse:
                // Opens the house picker scoped to the reservation's unit; request code 103 routes
                // its result to the branch that sets tvHouse and targetHouseId.
                ARouter.getInstance()
                        .build("/Common/ChooseHouse")
                        .withString("source", "chooseHouse")
                        .withString("punitId",""+reservation.getPunitId())
                        .navigation(getActivity(), 103);
                break;
            case R.id.llBeginTime:
                // This local shadows the field, which is why the callback assigns through the
                // qualified this. The picker opens on the chosen start or on now, bounded by
                // configTime and limitDate.
                Date beginDate=this.beginDate!=null?this.beginDate:new Date();
                DialogFactory.showFullDatePicker(getAppCompatActivity(),
                        "选择生效时间",
                        beginDate,
                        configTime,
                        limitDate,
                        new DatePickCallback() {
                            @Override
                            public void onDatePicked(Date date) {
                                 VisitorReservationCheckActivity.this.beginDate=date;
                                 showBeginTime();
                            }
                        }
                );

                break;
            case R.id.llExpireTime:
                 // With no expiry chosen, the picker opens one hour after the start (or after
                 // now), so a start of 14:30 proposes 15:30.
                 Date expireDate=this.expireDate;
                 if(expireDate==null){
                     // default to one hour after the begin time
                     Date tempDate=this.beginDate!=null?this.beginDate:new Date();
                     Calendar calendar=Calendar.getInstance();
                     calendar.setTime(tempDate);
                     calendar.add(Calendar.HOUR, 1);
                     expireDate=calendar.getTime();
                 }
                 DialogFactory.showFullDatePicker(getAppCompatActivity(),
                         "选择失效时间",
                         expireDate,
                         configTime,
                         limitDate,
                         new DatePickCallback() {
                             @Override
                             public void onDatePicked(Date date) {
                                 VisitorReservationCheckActivity.this.expireDate=date;
                                 showExpireTime();
                             }
                         }
                 );
                break;
            case R.id.llUseCount:
                // 不限制次数时没有可选项
                if (checkItems == null) break;
                // checkItem is set together with checkItems in showConfig, so it has an id here
                // for the list to mark as current.
                ARouter.getInstance()
                        .build("/Common/CheckItem")
                        .withString("title","选择次数")
                        .withSerializable("data", (Serializable)checkItems)
                        .withInt("id",checkItem.getId())
                        .navigation(getActivity(), 102);

                break;
            case R.id.llChannel:
                // The channel list opens with admin mode off and the current selection preloaded;
                // request code 104 routes its result back.
                ARouter.getInstance()
                        .build("/HouseHr/ChannelList")
                        .withBoolean("adminEnable",false)
                        .withSerializable("selectChannel",(Serializable) authBeans)
                        .withString("punitId",""+reservation.getPunitId())
                        .navigation(getActivity(),104);
                break;
            case R.id.commit:
                // The expiry time is sent as the displayed label text in "yyyy-MM-dd HH:mm" form,
                // not as a number, so changing showExpireTime's pattern changes the request.
                if(validateInput()){
                    final String remark= etRemark.getText().toString().trim();
                    // Unlimited use count is sent as -1, the same sentinel the config uses for no
                    // limit.
                    final int useCount=checkItem!=null?checkItem.getId():-1;
                    // begin time is sent in seconds
                    presenter.showAuthorizations(""+reservation.getPunitId(),reservation.getId(),targetHouseId,remark,(this.beginDate.getTime()/1000),tvExpireTime.getText().toString().trim(),useCount,switchOutConfirm.isOpened(),authBeans);
                }
                break;
        }
    }
}
