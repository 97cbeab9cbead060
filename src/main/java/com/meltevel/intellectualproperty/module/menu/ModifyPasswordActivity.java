/*
 * Changes the signed-in user's password. The commit button checks the fields locally, then sends
 * the mobile number with the old and new passwords through DataManager, and the page closes only
 * when the request completes.
 */
package com.meltevel.intellectualproperty.module.menu;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.data.DataManager;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

/**
 * 修改密码：输入原密码与两次新密码，服务器校验原密码
 */
@Route(path = "/Account/ModifyPassword")
public class ModifyPasswordActivity extends AppActivity<BaseEvent> {

    @BindView(R.id.etOldPassword)
    EditText etOldPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;

    @Override
    public int getLayoutId() {
        return R.layout.menu_activity_modify_password;
    }

    @Override
    public void initView() {
        setTitleText("修改密码");
    }

    @OnClick(R.id.commit)
    public void onCommitClicked(View view) {
        // Hides the keyboard before any check, so it closes even when validation fails.
        hideSoftKeyboard();
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        // The checks run in order and stop at the first failure. The old password is only checked
        // for being non-empty; whether it is correct is left to the server.
        if (StringUtils.isEmpty(oldPassword)) {
            showMessage("请输入原密码");
            return;
        }
        // The length bounds are inclusive: 6 and 20 characters pass, 5 or 21 fail. Nothing is
        // trimmed, so spaces count.
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            showMessage("新密码为6-20位");
            return;
        }
        // The two boxes are compared exactly, so a trailing space in only one of them fails.
        if (!newPassword.equals(etConfirmPassword.getText().toString())) {
            showMessage("两次输入的新密码不一致");
            return;
        }
        // Requires a signed-in user, whose mobile number identifies the account.
        DataManager.getInstance().modifyPassword(this, App.getInstance().getCurrentUser().getMobile(), oldPassword, newPassword,
                new ApiCallbacks.RequestCallback() {
                    @Override
                    public void onStart() {
                        showLoading(getString(R.string.uping));
                    }

                    @Override
                    public void onComplete(String response) {
                        hideLoading();
                        showMessage("密码修改成功");
                        // The page closes only on success. On error it stays open and shows the
                        // server message, so the user can retry.
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        showMessage(msg);
                    }
                });
    }
}
