/*
 * Shows the amount due and a QR code built from the pay URL of the PayBean passed under "payBean".
 * When the staff member confirms payment, it sends the user's unit ids plus the job and fee ids to
 * UpdatePayStatePresenter. On success it posts a JOB_STATE event so subscribed screens can reload,
 * opens the success screen and closes.
 */
package com.meltevel.intellectualproperty.module.job.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.job.PayBean;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.property.callback.PropertySaveView;
import com.meltevel.intellectualproperty.utils.QrCodeUtil;
import com.meltevel.intellectualproperty.workorder.presenter.UpdatePayStatePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 工单收款二维码：住户扫码支付，确认收款后更新支付状态
 */
@Route(path = "/Job/PayQRCode")
public class PayQRCodeActivity extends AppActivity implements PropertySaveView {

    @BindView(R.id.money)
    TextView mMoneyText;
    @BindView(R.id.qrCode)
    ImageView mQrCodeImage;

    private PayBean payBean;
    private UpdatePayStatePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.job_activity_pay_qrcode;
    }

    @Override
    public void initView() {
        setTitleText("扫码支付");
    }

    @Override
    public void initData() {
        // A PayBean is required; without the extra, the next lines throw on a null payBean.
        payBean = (PayBean) getIntent().getSerializableExtra("payBean");
        presenter = new UpdatePayStatePresenter(this, this);
        mMoneyText.setText("¥" + payBean.getMoney());
        // 220 dp is converted to pixels for the current display, e.g. 660 px at density 3, so the
        // bitmap is square at that size.
        int size = AutoSizeUtils.dp2px(this, 220);
        mQrCodeImage.setImageBitmap(QrCodeUtil.createQrBitmap(payBean.getPayUrl(), size, size));
    }

    @OnClick(R.id.commit)
    public void onPaidClicked() {
        UserBean user = App.getInstance().getCurrentUser();
        Map<String, String> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        params.put("jobId", payBean.getJobId());
        params.put("feeId", payBean.getFeeId());
        presenter.updateJobPayState(params);
    }

    @Override
    public void onSuccess() {
        // Lets any screen listening for JOB_STATE refresh the job's status.
        EventBus.getDefault().post(new BaseEvent(Event.JOB_STATE));
        ARouter.getInstance().build("/Job/PayFeeSuccess").withString("jobId", payBean.getJobId()).navigation();
        finish();
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }
}
