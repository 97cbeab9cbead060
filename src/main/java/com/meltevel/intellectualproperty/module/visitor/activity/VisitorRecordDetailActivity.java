/*
 * Shows one visitor record, loaded by the id and unit id from the intent, with actions to view the
 * face photo, dial, resend the pass SMS, show the pass code or open the edit screen. The content
 * stays hidden until the presenter delivers the record, and every action is ignored until then. A
 * VISITOR_LIST_REFRESH event, posted after an edit, reloads the record, and a delete on the edit
 * screen closes this activity through the activity stack.
 */
package com.meltevel.intellectualproperty.module.visitor.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecord;
import com.meltevel.intellectualproperty.mvp.visitor.presenter.VisitorRecordPresenter;
import com.meltevel.intellectualproperty.mvp.visitor.presenter.VisitorRegisterPresenterImpl;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.visitor.code.VisitorCodeDialog;
import com.meltevel.intellectualproperty.visitor.contract.VisitorRecordView;

import java.util.ArrayList;

/**
 * 访客记录详情（列表、搜索，或扫访客码时 scan 为 true）：可拨号、重发通行短信、出示通行码、修改访客信息
 */
@Route(path = "/Visitor/RecordDetail")
public class VisitorRecordDetailActivity extends AppActivity<BaseEvent> implements VisitorRecordView {

    @BindView(R.id.ivFace)
    ImageView ivFace;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvHouse)
    TextView tvHouse;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvPlate)
    TextView tvPlate;
    @BindView(R.id.tvBeginTime)
    TextView tvBeginTime;
    @BindView(R.id.tvExpireTime)
    TextView tvExpireTime;
    @BindView(R.id.tvUseCount)
    TextView tvUseCount;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.llContent)
    View llContent;

    private int id;
    private String punitId;
    private VisitorRecord record;
    private VisitorRecordPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.visitor_activity_record_detail;
    }

    @Override
    protected void readIntentExtras() {
        // A missing id falls back to 0.
        id = getIntent().getIntExtra("id", 0);
        punitId = getIntent().getStringExtra("punitId");
    }

    @Override
    public void initView() {
        setTitleText("访客详情");
        // INVISIBLE keeps the layout's space while loading; showVisitorRecord reveals it.
        llContent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        presenter = new VisitorRecordPresenter(this);
    }

    @Override
    protected void loadData() {
        // Hidden again in onRecordsLoaded.
        showLoading(getString(R.string.geting));
        presenter.loadRecord(punitId, id);
    }

    @Override
    protected void eventBus(BaseEvent event) {
        // 修改访客信息后刷新
        if (event.getEvent() == Event.VISITOR_LIST_REFRESH) {
            // This reload shows no loading indicator.
            presenter.loadRecord(punitId, id);
        }
    }

    @Override
    public void showVisitorRecord(VisitorRecord record) {
        // Stored for the click actions, which return early while it is null.
        this.record = record;
        tvName.setText(record.getVname());
        tvMobile.setText(record.getVmobile());
        tvHouse.setText(record.getBurName());
        tvType.setText(record.getTypeStr());
        tvPlate.setText(record.getPlateNum());
        tvBeginTime.setText(DateUtil.formatDateTime(record.getBeginTime()));
        tvExpireTime.setText(DateUtil.formatDateTime(record.getValidTime()));
        // -1 means unlimited, as on the add form.
        tvUseCount.setText(record.getUseCount() == -1 ? "不限制" : String.format("使用%d次", record.getUseCount()));
        tvState.setText(record.getStateStr());
        tvRemark.setText(record.getRemark());
        // The placeholder shows while the face image loads.
        Glide.with(this).load(record.getFaceImg()).placeholder(R.drawable.image_placeholder).into(ivFace);
        llContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadFailed(String message) {
        showMessage(message);
    }

    @Override
    public void onRecordsLoaded() {
        hideLoading();
    }

    /**
     * With no record the content simply stays hidden.
     */
    @Override
    public void showEmpty() {
    }

    @Override
    public void showSmsSent(String message) {
        // Falls back to a default text when the presenter passes an empty message.
        showMessage(StringUtils.isEmpty(message) ? "短信已发送" : message);
    }

    @Override
    public void showSmsError(String message) {
        showMessage(message);
    }

    @OnClick({R.id.ivFace, R.id.btnCall, R.id.btnResendSms, R.id.btnShowCode, R.id.btnEdit})
    public void onViewClicked(View view) {
        if (record == null) return;
        switch (view.getId()) {
            case R.id.ivFace:
                if (StringUtils.isEmpty(record.getFaceImg())) return;
                ArrayList<String> urls = new ArrayList<>();
                urls.add(record.getFaceImg());
                // The preview route takes "url" and "position" keys, unlike the pager route's
                // "image_urls" and "image_index".
                ARouter.getInstance().build("/Common/PhotoPreview")
                        .withStringArrayList("url", urls)
                        .withInt("position", 0)
                        .navigation();
                break;
            case R.id.btnCall:
                startActivity(CallIntents.dialIntent(record.getVmobile()));
                break;
            case R.id.btnResendSms:
                // Uses the ids from the intent, not from the loaded record.
                presenter.resendSms(punitId, id);
                break;
            case R.id.btnShowCode:
                // Converts the record into the result form the pass code dialog takes, the same
                // form shown after registration.
                VisitorCodeDialog.show(this, VisitorRegisterPresenterImpl.toResult(record));
                break;
            case R.id.btnEdit:
                // The whole record is passed so the edit form can prefill without another load.
                ARouter.getInstance().build("/Visitor/EditInfo")
                        .withSerializable("data", record)
                        .navigation();
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        // Presenter progress text goes to the loading indicator.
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
        presenter.onDestroy();
    }
}
