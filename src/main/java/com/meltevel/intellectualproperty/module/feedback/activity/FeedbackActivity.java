/*
 * Lets the user write an improvement suggestion, attach up to three pictures and send both through
 * FeedbackSubmitPresenter. initView builds the form with the text at slot 1 and the images at slot
 * 2. The submit button reads slot 1 back, checks it with validateContent, then passes the text and
 * the picked files to the presenter. The picker callback fills selectedFiles, which stays null if
 * no picture was ever chosen. The presenter reports back through the view methods here: on success
 * the screen shows a message and closes, and the title bar's right button opens the past-feedback
 * list.
 */
package com.meltevel.intellectualproperty.module.feedback.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.community.common.weiget.bottomsubmit.SubmitButtonFactory;
import com.meltevel.community.common.weiget.form.FormContainer;
import com.meltevel.community.common.weiget.form.item.FormImageItem;
import com.meltevel.community.common.weiget.form.item.FormInputItem;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.FeedbackActivityBinding;
import com.meltevel.intellectualproperty.feedback.contract.FeedbackSubmitPresenter;
import com.meltevel.intellectualproperty.feedback.contract.FeedbackSubmitView;
import com.meltevel.intellectualproperty.feedback.presenter.FeedbackSubmitPresenterImpl;
import com.meltevel.intellectualproperty.utils.AppHelper;

import java.io.File;
import java.util.List;

@Route(path = "/Common/Feedback")
public class FeedbackActivity extends BaseActivity2<FeedbackActivityBinding> implements FeedbackSubmitView {

    /**
     * Set once in initView and used only by the submit click.
     */
    private FeedbackSubmitPresenter presenter;

    // 已选择的文件列表
    private List<File> selectedFiles;

    /**
     * 验证内容
     *
     * @return 内容是否有效
     */
    private boolean validateContent() {

        FormContainer formContainer = binding.formContainer;

        // 改进建议内容
        FormInputItem contentItem = (FormInputItem) formContainer.getItem(1);
        // Slot 1 must hold the FormInputItem added in initView; the cast fails if the slot order
        // there changes.
        String content = contentItem.getEditText().getText().toString();

        // An empty box stops the submit and shows a prompt instead of calling the presenter.
        if (StringUtils.isEmpty(content)) {
            showMessage("请输入改进建议内容");
            return false;
        }

        return true;
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);

        // Opens the list of earlier feedback by the route path that FeedbackRecordListActivity
        // declares.
        ARouter.getInstance().build("/Common/FeedbackList").navigation();
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    @Override
    public Context getContext2() {
        return this;
    }

    /**
     * 获取LifecycleOwner
     *
     * @return LifecycleOwner
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * 显示异常
     *
     * @param msg 异常信息
     */
    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    /**
     * 显示Toast消息
     *
     * @param msg 信息
     */
    @Override
    public void showToast(String msg) {
        showSuccessToast(msg);
    }

    /**
     * 隐藏进度框
     */
    @Override
    public void hideProgress() {
        hideKeyboard();
    }

    @Override
    public void showSubmitError(String code, String msg) {
        showMessage(msg);
    }

    @Override
    public void showSubmitSuccess(String msg) {
        // An empty server message falls back to a fixed success text, and the screen then always
        // closes.
        showMessage(StringUtils.isEmpty(msg)? "提交成功": msg);
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        getContext();
        StatusBarHelper.applyStatusBar(this, binding.titleBar);

        // The presenter gets this activity as its view, so its results come back through the show
        // methods above.
        presenter = new FeedbackSubmitPresenterImpl(this);

        // 改进建议表单内容
        FormContainer formContainer = binding.formContainer;
        // 改进建议内容
        FormInputItem contentItem = new FormInputItem("告诉我们你的想法，我们来实现", 5);
        contentItem.setLabel("反馈内容");
        contentItem.setRequired(true);
        formContainer.addItem(1, contentItem);
        // 改进建议图片
        FormImageItem photoItem = new FormImageItem(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Each pick replaces the whole list rather than adding to it, so the last
                // selection is what gets sent.
                selectedFiles = AppHelper.toFileList(result);
            }
            @Override
            public void onCancel() {}
        });
        photoItem.setLabel("图片");
        // Caps the picker at three images.
        photoItem.setMaxCount(3);
        formContainer.addItem(2, photoItem);
        formContainer.bindActivity(this);

        // 提交按钮
        BottomSubmitLayout bottomLayout = binding.bottomSubmitLayout;
        bottomLayout.setSubmitButton(SubmitButtonFactory.createButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The item is read again at click time, using the same slot 1 as validateContent.
                FormInputItem contentItem = (FormInputItem) formContainer.getItem(1);
                EditText contentET = contentItem.getEditText();

                if (validateContent()) {

                    String content = contentET.getText().toString();

                    // selectedFiles may still be null here when no picture was picked.
                    presenter.submitFeedback(content, selectedFiles);
                }
            }
        }));
        bottomLayout.show();
    }
}
