/*
 * Shows one visitor reservation, loaded by the id and unit id in the intent, with face preview,
 * dialing and, for pending reservations, a button that opens the review screen. The content stays
 * hidden and taps are ignored until showReservation stores the result. A
 * VISITOR_RESERVATION_LIST_REFRESH event reloads it, so state and button follow a review, and a
 * delete callback closes the screen.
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
import com.meltevel.intellectualproperty.bean.visitor.VisitorReservation;
import com.meltevel.intellectualproperty.mvp.visitor.presenter.VisitorReservationPresenter;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.visitor.contract.VisitorReservationView;

import java.util.ArrayList;

/**
 * 访客预约详情（推送消息打开）：待审核的预约可去审核
 */
@Route(path = "/Visitor/ReservationItemDetail")
public class VisitorReservationItemDetailActivity extends AppActivity<BaseEvent> implements VisitorReservationView {

    @BindView(R.id.llContent)
    View llContent;
    @BindView(R.id.ivFace)
    ImageView ivFace;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvHouse)
    TextView tvHouse;
    @BindView(R.id.tvPlate)
    TextView tvPlate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.btnAccept)
    View btnAccept;

    private int id;
    private String punitId;
    private VisitorReservation reservation;
    private VisitorReservationPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.visitor_activity_reservation_detail;
    }

    @Override
    protected void readIntentExtras() {
        // A missing id falls back to 0.
        id = getIntent().getIntExtra("id", 0);
        punitId = getIntent().getStringExtra("punitId");
    }

    @Override
    public void initView() {
        setTitleText("访客预约");
        // Revealed by showReservation once data arrives.
        llContent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        presenter = new VisitorReservationPresenter(this);
    }

    @Override
    protected void loadData() {
        // The presenter drives the loading indicator through showReservationsLoading and
        // hideReservationsLoading.
        presenter.loadReservation(punitId, id);
    }

    @Override
    protected void eventBus(BaseEvent event) {
        // 审核后刷新状态
        if (event.getEvent() == Event.VISITOR_RESERVATION_LIST_REFRESH) {
            presenter.loadReservation(punitId, id);
        }
    }

    @Override
    public void showReservation(VisitorReservation reservation) {
        this.reservation = reservation;
        tvName.setText(reservation.getName());
        tvMobile.setText(reservation.getMobile());
        tvHouse.setText(reservation.getBurName());
        tvPlate.setText(reservation.getPlateNum());
        tvTime.setText(DateUtil.formatDateTime(reservation.getVisitTime()));
        // State 0 is pending and 1 approved; any other value reads as rejected.
        tvState.setText(reservation.getState() == 0 ? "待审核" : reservation.getState() == 1 ? "已通过" : "已拒绝");
        Glide.with(this).load(reservation.getFaceImg()).placeholder(R.drawable.image_placeholder).into(ivFace);
        // Only a pending reservation offers the review button.
        btnAccept.setVisibility(reservation.getState() == 0 ? View.VISIBLE : View.GONE);
        llContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReservationFailure(String message) {
        showMessage(message);
    }

    @Override
    public void showReservationError(String message) {
        showMessage(message);
    }

    @Override
    public void showReservationDeleted(String message) {
        showMessage(message);
        // Closes the screen, since the reservation is gone.
        finish();
    }

    @Override
    public void showReservationsLoading() {
        showLoading(getString(R.string.geting));
    }

    @Override
    public void hideReservationsLoading() {
        hideLoading();
    }

    @OnClick({R.id.ivFace, R.id.btnCall, R.id.btnAccept})
    public void onViewClicked(View view) {
        // Ignores taps until a reservation has loaded.
        if (reservation == null) return;
        switch (view.getId()) {
            case R.id.ivFace:
                if (StringUtils.isEmpty(reservation.getFaceImg())) return;
                ArrayList<String> urls = new ArrayList<>();
                urls.add(reservation.getFaceImg());
                ARouter.getInstance().build("/Common/PhotoPreview")
                        .withStringArrayList("url", urls)
                        .withInt("position", 0)
                        .navigation();
                break;
            case R.id.btnCall:
                // An empty mobile number is skipped before the dial intent is built.
                if (StringUtils.isEmpty(reservation.getMobile())) return;
                startActivity(CallIntents.dialIntent(reservation.getMobile()));
                break;
            case R.id.btnAccept:
                // The review screen gets the whole reservation; the refresh event handled above
                // reloads this screen.
                ARouter.getInstance().build("/Visitor/CheckReservation")
                        .withSerializable("data", reservation)
                        .navigation();
                break;
        }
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
