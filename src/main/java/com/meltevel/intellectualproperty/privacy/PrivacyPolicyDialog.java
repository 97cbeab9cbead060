/*
 * Gates a callback behind a stored privacy consent flag. checkPrivacyAgreement reads the boolean
 * "agreedPrivacyPolicy" from the tenement store; when it is true the callback runs at once,
 * otherwise showPrivacyDialog builds a non-cancelable dialog. Binding that dialog fills the
 * agreement text, whose two bracketed titles open the service agreement and privacy policy pages
 * through an ARouter web route, and wires the agree button to save the flag, dismiss the dialog
 * and then run the callback. The binding and dialog fields are set during showPrivacyDialog and
 * used only after that.
 */
package com.meltevel.intellectualproperty.privacy;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.config.AppConfig;
import com.meltevel.intellectualproperty.databinding.PrivacyPolicyDialogBinding;
import com.meltevel.intellectualproperty.utils.AppHelper;

public class PrivacyPolicyDialog {

    /**
     * The host activity supplies the strings and colors for the links and is the owner passed to
     * the dialog builder.
     */
    private AppCompatActivity activity;
    /**
     * Runs once consent is known; it may be null, so both call sites check it first.
     */
    private Action callback;


    private AudioRecordDialog dialog;
    private PrivacyPolicyDialogBinding binding;

    public PrivacyPolicyDialog(AppCompatActivity activity, Action callback) {
        this.activity = activity;
        this.callback = callback;

    }


    /**
     * Text is appended after anything the layout already put in contentText. The six spans read:
     * greeting with the app name, introduction, agreement link, joining word, policy link, closing
     * request.
     */
    private void setupAgreementText() {
        SpannableString span1 = new SpannableString("感谢您使用" + AppConfig.APP_NAME + "！\n");
        SpannableString span2 = new SpannableString("我们非常重视您的个人信息和隐私保护，为了更好地保证您的个人权益，我们将通过");
        SpannableString span3 = new SpannableString("《服务协议》");
        SpannableString span4 = new SpannableString("和");
        SpannableString span5 = new SpannableString("《隐私政策》");
        SpannableString span6 = new SpannableString("帮助您了解我们收集、使用和存储信息的情况，了解您的相关权利。\n" +
                "如您同意，请点击下方按钮以接受我们的服务。");

        // The span covers all of span3; a tap builds the /Web/Ex route with title and url extras
        // and navigates to it.
        span3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().build("/Web/Ex").withString("title",
                        activity.getString(R.string.mine_user_agree)).withString("url", AppConfig.USER_AGREEMENT_URL).navigation();
            }

            // super applies the default link styling first, and the color and underline overrides
            // hold only because they come after it.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.colorPrimary));    // 点击文本的颜色
                ds.setUnderlineText(false);
            }
        }, 0, span3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The end index is span3.length(); both bracketed titles are six characters, so the span
        // still covers all of span5.
        span5.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().build("/Web/Ex").withString("title",
                        activity.getString(R.string.mine_user_personal)).withString("url", AppConfig.PRIVACY_POLICY_URL).navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.colorPrimary));   // 点击文本的颜色
                ds.setUnderlineText(false);
            }
        }, 0, span3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.contentText.append(span1);  // Add first span
        binding.contentText.append(span2);  // Add second span
        binding.contentText.append(span3);  // Add third span
        binding.contentText.append(span4);  // Add fourth span
        binding.contentText.append(span5);  // Add fifth span
        binding.contentText.append(span6);  // Add sixth span

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());  // Enable click effect
    }

    private void showPrivacyDialog() {
        AudioRecordDialog privacyDialog = AudioRecordDialog.build(activity, R.layout.privacy_policy_dialog, new AudioRecordDialog.DialogViewCallback() {
            @Override
            public void onBind(AudioRecordDialog customDialog, View v) {
                binding = PrivacyPolicyDialogBinding.bind(v);
                setupAgreementText();
                ViewUtils.applyClickEffect(binding.agreeButton);
                binding.agreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // agree to privacy policy
                        AppHelper.getTenementStore().putBoolean("agreedPrivacyPolicy", true);
                        // The flag is already written, so a later checkPrivacyAgreement skips the
                        // dialog and calls the callback directly.
                        dialog.doDismiss();

                        if (callback != null) callback.execute();

                    }
                });
            }
        });
        privacyDialog.setAlign(BaseDialog.ALIGN.DEFAULT);
        privacyDialog.setCancelable(false);
        // Stored before show so that the agree button's listener can dismiss the dialog through
        // this field.
        dialog = privacyDialog;
        privacyDialog.show();
    }

    public void checkPrivacyAgreement() {
        // A missing key reads as false, so the first check on a fresh store shows the dialog.
        boolean hasAgreed = AppHelper.getTenementStore().getBoolean("agreedPrivacyPolicy", false);
        if (!hasAgreed) {
            showPrivacyDialog();
        } else {
            if (callback != null) callback.execute();
        }
    }
}
