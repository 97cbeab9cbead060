/*
 * Lets a user obtain an SMS verification code and set a new password, in one of two flows chosen
 * by flowType: "1" activates an account and then logs in, "2" only resets the password. Both
 * values arrive in the "name" extra as "flowType,punitId". A successful SendCodePresenter request
 * starts a 60-second countdown, and further code requests are ignored until it finishes. Commit
 * validates the phone, the code and a 6–20 character password, then passes them with punitId to
 * ForgetPasswordPresenter.submit. onResetResult then either stores the returned user and finishes
 * with result 2, or saves the account and finishes through the handler, which posts FIND_PS_OK.
 */
package com.meltevel.intellectualproperty.module.login;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonSyntaxException;
import com.meltevel.community.common.util.PhoneValidator;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.config.InitLoginCompatible;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.push.PushHelper;
import com.meltevel.intellectualproperty.utils.AppHelper;
import com.meltevel.intellectualproperty.utils.CountDownTextTimer;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.StatusBarUtil;
import com.meltevel.community.common.util.StringUtils;

import java.util.HashMap;

/**
 * 描述：忘记密码
 */

@Route(path = "/Account/ForgetPassword")
public class ForgetPasswordActivity extends BaseMvpActivity<IForgetPasswordView, ForgetPasswordPresenter, BaseEvent>
        implements IForgetPasswordView, ISendCodeView {

    /**
     * Static, so one value is shared by every instance and overwritten on each initView. initData,
     * onViewClick and onResetResult all branch on it.
     */
    public static String flowType;//1:激活账号后登录 2:重置密码

    /**
     * Holds the phone last read from the input; both a code request and a commit refresh it.
     */
    private String phone = "";
    private String account;
    private String punitId; //单位编号

    /**
     * Reused parameters for the submit call. The map is created in initData, so resetPassword
     * depends on initData having run first.
     */
    private HashMap<String, String> params;
    /**
     * Created on the first successful code send and reused for later sends; onDestroy cancels it.
     */
    private CountDownTextTimer countDownTimer;

    @BindView(R.id.phone)
    EditText mPhoneEdit;
    @BindView(R.id.code)
    EditText mCodeEdit;
    @BindView(R.id.password)
    EditText mPasswordEdit;
    @BindView(R.id.getCode)
    TextView mGetCodeText;
    @BindView(R.id.passwordVisible)
    CheckBox mPasswordVisibleCheckBox;
    @BindView(R.id.pageTitle)
    TextView mPageTitleText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        // The activity is passed as both context and view, so results come back through onError
        // and onResetResult.
        return new ForgetPasswordPresenter(this, this);
    }

    @Override
    protected void createPresenterListener() {

    }

    @Override
    public void initView() {
        setTitleBarVisibility(View.GONE);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTopPadding(this, findViewById(R.id.top));
        // The "name" extra must hold "flowType,punitId". For example "2,abc" yields flowType "2"
        // and punitId "abc"; LoginActivity builds it with "%d,%s".
        String[] str = getIntent().getStringExtra("name").split(",");
        flowType = str[0];
        punitId = str[1];
        if (getIntent().hasExtra("account")) {
            account = getIntent().getStringExtra("account");
            // The phone field is filled in only when the passed account is a valid phone number;
            // any other account leaves the field empty.
            if (!TextUtils.isEmpty(account) && PhoneValidator.isValid(account)) {
                mPhoneEdit.setText(account);
            }
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        params = new HashMap<>();
        // A flowType other than "1" or "2" keeps the title from the layout.
        switch (flowType) {
            case "1":
                mPageTitleText.setText(getString(R.string.get_password));
                break;
            case "2":
                mPageTitleText.setText(getString(R.string.reset_password));
                break;
        }
        mPasswordVisibleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The caret position is saved before setInputType changes the type, then restored
                // on the line below.
                int index = mPasswordEdit.getSelectionStart();
                if (isChecked) {
                    mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                mPasswordEdit.setSelection(index);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.hidden, R.id.getCode, R.id.commit})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.hidden:
                finish();
                break;
            case R.id.getCode:
                // While a countdown runs, taps on get-code do nothing, so at most one code request
                // is made per 60-second window.
                if ((countDownTimer == null || countDownTimer.isFinished())) {
                    phone = mPhoneEdit.getText().toString().trim();
                    if (StringUtils.isEmpty(phone)) {
                        this.showToast(R.string.enter_phone_str);
                        return;
                    }
                    if (!PhoneValidator.isValid(phone)) {
                        this.showToast(R.string.phone_unvilible);
                        return;
                    }
                    // A local map, separate from the params field used for submit. Flow 1 sends
                    // type "3" and flow 2 sends type "2"; an unknown flowType sends no type at
                    // all.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("mobile", phone);
                    switch (flowType) {
                        case "1":
                            params.put("type", "3");
                            break;
                        case "2":
                            params.put("type", "2");
                            break;
                    }
                    // A new presenter is made for each request, and its answer arrives in
                    // onSuccess or onError.
                    SendCodePresenter presenter = new SendCodePresenter(this, this);
                    presenter.sendCode(params);
                }
                break;
            case R.id.commit:
                resetPassword();
                break;
        }
    }

    /**
     * The checks run in order: empty phone, empty code, empty password, phone format, then length.
     * The first one that fails shows its toast and returns without submitting.
     */
    private void resetPassword() {
        phone = mPhoneEdit.getText().toString().trim();
        String v = mCodeEdit.getText().toString().trim();
        String p = mPasswordEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToast(R.string.enter_phone_str);
            return;
        }
        if (StringUtils.isEmpty(v)) {
            this.showToast(R.string.enter_code_str);
            return;
        }
        if (StringUtils.isEmpty(p)) {
            this.showToast(R.string.enter_new_pass_word);
            return;
        }
        if (!PhoneValidator.isValid(phone)) {
            this.showToast(R.string.phone_unvilible);
            return;
        }
        // Length is counted after trimming, and 6 to 20 characters inclusive pass. For example
        // "12345" (5) and a 21-character password are both rejected.
        if (p.length() > 20 || p.length() < 6) {
            int r = R.string.password_error;
            this.showToast(r);
            return;
        }

        params.put("mobile", phone);
        params.put("vcode", v);
        params.put("newPass", p);
        params.put("punitId", punitId);
        // The second argument, 1, goes to the presenter unchanged.
        mPresenter.submit(params, 1);
    }

    @Override
    public void onError(String error) {
        // The text is posted to the handler as message 1, so the toast is shown on the main thread
        // even when a presenter reports from another thread.
        handler.obtainMessage(1, error).sendToTarget();
    }

    /**
     * Called after a code is sent. It builds the 60-second timer on the get-code text the first
     * time, then starts it, which gates further requests in onViewClick.
     */
    @Override
    public void onSuccess(String msg) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTextTimer(60 * 1000, mGetCodeText,
                    this.getString(R.string.get_code_interval),
                    this.getString(R.string.get_code));
        }
        countDownTimer.start();
    }

    /**
     * Runs on the main thread. Message 1 shows the error text; message 2 finishes the reset flow.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast3((String) msg.obj);
                    break;
                case 2:
                    showToast(R.string.reset_ok);
                    // Reads back the account that onResetResult saved just before posting message
                    // 2, so LoginActivity.onUserEvent can put it in its account field.
                    String account = AppHelper.getTenementStore().getString("Account", "");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BaseEvent(Event.FIND_PS_OK, account));
                    finish();
                    break;
            }
        }
    };

    /**
     * In flow 1, result is parsed as a user record and the user is logged in here. In flow 2 the
     * method only records the account and leaves finishing to the handler.
     */
    @Override
    public void onResetResult(String result) {
        final String account = mPhoneEdit.getText().toString();

        switch (flowType) {
            case "1":
                // The toast is posted to the UI thread because this callback may run on another
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.success);
                    }
                });
                //登录
                InitLoginCompatible.getInstance().setState(InitLoginCompatible.State.Logged, false);
                try {
                    Log.e("FindPass", "---> result received");
                    UserBean userBean = JsonUtils.fromJson(UserBean.class, result);
                    // Any stored users are deleted before the parsed one is inserted, so
                    // afterwards the table holds exactly that user.
                    AppSession.getInstance().getDaoSession().getUserBeanDao().deleteAll();
                    AppSession.getInstance().getDaoSession().getUserBeanDao().insert(userBean);
                    AppHelper.getTenementStore().putBoolean("Logged", true);
                    PushHelper.setAlias2(getApplicationContext(), userBean.getAlias(), userBean.getAliasType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    onError(e.toString());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e.toString());
                    return;
                }

                // Credentials are saved only if the phone field is non-empty. The password is
                // stored as typed, without trimming.
                if (!TextUtils.isEmpty(account)) {
                    AppHelper.getTenementStore().putString("Account", account);
                    AppHelper.getTenementStore().putString("Password", mPasswordEdit.getText().toString());
                }
                // LoginActivity.onActivityResult opens the main screen when it gets result 2 for
                // request code 1, which is how it launches flow 1.
                setResult(2);
                finish();
                break;
            case "2":
                if (!TextUtils.isEmpty(account)) {
                    AppHelper.getTenementStore().putString("Account", account);
                }
                // Storing the event data and finishing happen later in the handler, on the main
                // thread.
                handler.obtainMessage(2).sendToTarget();
                break;
            default:
                break;
        }
    }
}
