/*
 * Handles login: it marks the state NotLogin, resets DbTools, takes punitId from the first stored
 * Punit, and sends account, password, platform "1" and punitId to LoginPresenter. On success it
 * saves credentials, marks the session logged and opens /Main/Main. An error of "9" opens
 * ForgetPasswordActivity in flow 1 with request code 1, and a result of 2 from it also opens the
 * main screen. The forget-password link opens flow 2, whose FIND_PS_OK event is received through
 * EventBus to refill the account field.
 */
package com.meltevel.intellectualproperty.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.community.common.util.Utils;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.config.AppConfig;
import com.meltevel.intellectualproperty.config.InitLoginCompatible;
import com.meltevel.intellectualproperty.databinding.ActivityLoginBinding;
import com.meltevel.intellectualproperty.greendao.entity.Punit;
import com.meltevel.intellectualproperty.utils.AppHelper;
import com.meltevel.intellectualproperty.utils.DbTools;
import com.meltevel.intellectualproperty.utils.NetworkUtils;
import com.meltevel.intellectualproperty.utils.StatusBarUtil;
import com.meltevel.community.common.util.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：登录
 */

@Route(path = "/Account/Login")
public class LoginActivity extends BaseActivity2<ActivityLoginBinding> implements ILoginView {
    /**
     * Created once in initView and reused for every login attempt.
     */
    private LoginPresenter presenter;
    private HashMap<String, String> params;
    /**
     * The account of the last submitted attempt; onSuccess stores it.
     */
    private String account;
    /**
     * Stays null when no Punit is stored. String.format then writes "null" into the "name" extra,
     * and null is put into params.
     */
    private String punitId; //单位编号

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onUserEvent gets FIND_PS_OK events
        // only while this screen exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        InitLoginCompatible.getInstance().setState(InitLoginCompatible.State.NotLogin, false);
        params = new HashMap<>();
        presenter = new LoginPresenter(this, this);
        // "loginAccount" fills in the account field; "data" below is shown in a message dialog.
        if (getIntent() != null && getIntent().hasExtra("loginAccount")) {
            String loginAccount = getIntent().getStringExtra("loginAccount");
            if (!TextUtils.isEmpty(loginAccount)) {
                binding.accountInput.setText(loginAccount);
            }
        }
        StatusBarUtil.setTopPadding(this, findViewById(R.id.top));
        DbTools.reset();
        List<Punit> punits = AppSession.getInstance().getDaoSession().getPunitDao().loadAll();
        if (!punits.isEmpty()) {
            punitId = punits.get(0).getPunitId();
        }
        if (getIntent()!=null && getIntent().hasExtra("data")) {
            DialogFactory.showMessageDialog(this,
                    AppConfig.DIALOG_TITLE,
                    getIntent().getStringExtra("data"),
                    getString(R.string.text_confirm));
        }

        binding.passwordVisibleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The caret position is saved because setInputType changes it, and it is restored
                // afterwards.
                int index = binding.passwordInput.getSelectionStart();
                if (isChecked) {
                    binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    binding.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                binding.passwordInput.setSelection(index);
            }
        });
        initAgreementText();

        // The login button's only action is submitLogin.
        binding.loginButton.setOnClickListener(new ViewUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitLogin();
            }
        });
        binding.forgetPasswordText.setOnClickListener(new ViewUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Account/ForgetPassword");
                // For example, punitId "abc" gives "2,abc", which selects the reset flow. Request
                // code 0 is not handled in onActivityResult; the outcome comes back as the
                // EventBus event instead.
                postcard.withString("name", String.format("%d,%s", 2,punitId));
                String account = binding.accountInput.getText().toString().trim();
                if (!TextUtils.isEmpty(account)) {
                    postcard.withString("account", account);
                }
                hideKeyboard();
                postcard.navigation(LoginActivity.this, 0);
            }
        });
    }

    /**
     * The checks run in order: empty account, empty password, then a 6–20 length after trimming.
     * The first one that fails shows its toast and returns before the loading dialog appears.
     */
    private void submitLogin() {
        String account = binding.accountInput.getText().toString().trim();
        String pwd = binding.passwordInput.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            ToastHelper.showToastRes(this, R.string.account_null);
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            ToastHelper.showToastRes(this, R.string.password_null);
            return;
        }
        if (pwd.length() > 20 || pwd.length() < 6) {
            ToastHelper.showToastRes(this, R.string.password_error);
            return;
        }
        showLoading();
        // Saved so that onSuccess stores the account that was actually submitted, not whatever the
        // field holds later.
        this.account = account;
        params.put("mobile", account);
        params.put("password", pwd);
        params.put("platform", "1");
        params.put("punitId", punitId);
        // With no network, the loading dialog is dismissed and a toast is shown instead of calling
        // the presenter.
        if (NetworkUtils.isAvailable(Utils.getApp())) {
            presenter.login(params);
        } else {
            dismissLoading();
            ToastHelper.showToastRes(this, R.string.net_unavailable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 (the activation flow started in onError) returning result 2 (set after
        // ForgetPasswordActivity stores the user) leads to the main screen.
        if (1 == requestCode) {
            if (resultCode == 2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InitLoginCompatible.getInstance().setState(InitLoginCompatible.State.Logged, false);
                        dismissLoading();
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Main/Main").navigation();
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Static, because it only calls TipDialogs' static dismiss method.
     */
    private static void dismissLoading() {
        TipDialogs.dismissWaitDialog();
    }

    /**
     * Appends four pieces in order; the two bracketed pieces are clickable and open /Web/Ex with
     * the service-agreement or privacy-policy URL.
     */
    private void initAgreementText() {
        SpannableString s1 = new SpannableString("登录即代表您已同意我们的");
        SpannableString s2 = new SpannableString("《服务协议》");
        SpannableString s3 = new SpannableString("和");
        SpannableString s4 = new SpannableString("《隐私政策》");

        s2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Web/Ex")
                        .withString("url", AppConfig.SERVICE_AGREEMENT_URL)
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link pieces are drawn in the app_bt_normal color and underlined.
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.app_bt_normal));
                ds.setUnderlineText(true);
            }
        }, 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        s4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Web/Ex")
                        .withString("url", AppConfig.PRIVACY_POLICY_URL)
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.app_bt_normal));
                ds.setUnderlineText(true);
            }
        }, 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.agreeText.append(s1);
        binding.agreeText.append(s2);
        binding.agreeText.append(s3);
        binding.agreeText.append(s4);

        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        binding.agreeText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void showLoading() {
        TipDialogs.showWaitDialog(this, R.string.logining);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Both messages dismiss the loading dialog and toast the text in msg.obj. onError sends 2 with
     * the active_accout string and 1 with the raw error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dismissLoading();
                    ToastHelper.showToast(LoginActivity.this, (String) msg.obj);
                    break;
                case 2:
                    dismissLoading();
                    ToastHelper.showToast(LoginActivity.this, (String) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void onError(String error) {
        // An error string of "9" gets its own handling: a toast with R.string.active_accout and
        // navigation to ForgetPasswordActivity in flow 1. Any other string is shown as a toast.
        if ("9".equals(error)) {
            handler.obtainMessage(2, getString(R.string.active_accout)).sendToTarget();
            Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Account/ForgetPassword");
            postcard.withString("name", String.format("%d,%s", 1,punitId));
            String account = binding.accountInput.getText().toString().trim();
            if (!TextUtils.isEmpty(account)) {
                postcard.withString("account", account);
            }
            hideKeyboard();
            // Request code 1 is the one onActivityResult checks for.
            postcard.navigation(this, 1);
        } else {
            handler.obtainMessage(1, error).sendToTarget();
        }
    }

    @Override
    public void onSuccess(List<Punit> data) {
        //登录
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InitLoginCompatible.getInstance().setState(InitLoginCompatible.State.Logged, false);
                dismissLoading();
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Main/Main").navigation();
                AppHelper.getTenementStore().putBoolean("Logged", true);
                AppHelper.getTenementStore().putString("Account", account);
                AppHelper.getTenementStore().putString("Password", binding.passwordInput.getText().toString().trim());
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(BaseEvent event) {
        // After a successful reset in ForgetPasswordActivity, the account sent with FIND_PS_OK
        // replaces the text in the account field.
        if (event.getType().equals(Event.FIND_PS_OK)) {
            String account = (String) event.getData();
            binding.accountInput.setText(account);
        }
    }
}
