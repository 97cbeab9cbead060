/*
 * Lets the user pick up to three site photos and upload them through an ImageUploadPresenter,
 * which answers through the ImageUploadView methods here. The picker callback stores the chosen
 * files in selectedImages, and the submit button checks that list before passing it to the
 * presenter. A successful upload shows the returned URL, opens the result route and closes this
 * screen. The title bar's right action opens the upload record list.
 */
package com.meltevel.intellectualproperty.module.yunshanfu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.community.common.weiget.bottomsubmit.SubmitButtonFactory;
import com.meltevel.community.common.weiget.form.FormContainer;
import com.meltevel.community.common.weiget.form.item.FormImageItem;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.YunshanfuActivityEditBinding;
import com.meltevel.intellectualproperty.image.contract.ImageUploadPresenter;
import com.meltevel.intellectualproperty.image.contract.ImageUploadView;
import com.meltevel.intellectualproperty.image.presenter.ImageUploadPresenterImpl;
import com.meltevel.intellectualproperty.utils.AppHelper;

import java.io.File;
import java.util.List;

@Route(path = "/YunShanFu/Edit")
public class YunShanFuEditActivity extends BaseActivity2<YunshanfuActivityEditBinding> implements ImageUploadView {

    private ImageUploadPresenter presenter;
    /**
     * Null until the picker first returns a result; each later pick replaces the whole list.
     */
    private List<File> selectedImages = null;

    @Override
    public void showUploadError(String tag, String reason) {
        showMessage(reason);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showToast(String s) {
        showSuccessToast(s);
    }

    @Override
    public void showError(String s) {
        showMessage(s);
    }

    /**
     * Guards the submit button: a null or empty selection shows a prompt and returns false, so
     * uploadImages is called only with at least one file.
     */
    private boolean checkImagesSelected() {
        if(this.selectedImages == null || this.selectedImages.isEmpty()) {
            this.showMessage("请选择图片");
            return false;
        }

        return true;
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        ARouter.getInstance().build("/YunShanFu/Record").navigation();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getContext();
        StatusBarHelper.applyToView(this, binding.titleBar);

        presenter = new ImageUploadPresenterImpl(this);
        setupTitleBar();

        // The notice dialog appears every time initView runs, before the form is built.
        DialogFactory.showMessageDialog(this, "现场拍照", "本功能仅对云闪付推广实施有效，如未使用云闪付开门，请勿上传，谢谢合作！", "确定");

        FormContainer formContainer = binding.formContainer;
        FormImageItem imageItem = new FormImageItem(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Each picker result replaces the earlier selection rather than adding to it.
                selectedImages = AppHelper.toFileList(result);
            }

            // Cancelling the picker keeps the selection stored earlier.
            @Override
            public void onCancel() {

            }
        });
        imageItem.setTitle("图片");
        // Limits the picker to three images for each upload.
        imageItem.setMaxCount(3);
        formContainer.addItem(1, imageItem);
        formContainer.bindActivity(this);

        BottomSubmitLayout bottomSubmitLayout = binding.bottomSubmit;
        bottomSubmitLayout.addButton(SubmitButtonFactory.createButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkImagesSelected()) {
                    presenter.uploadImages(selectedImages);
                }
            }
        }));

        bottomSubmitLayout.init();
    }

    private void setupTitleBar() {
        binding.titleBar.setOnTitleBarListener(this);
    }

    @Override
    public void showUploadResult(String url) {
        // The upload callback passes back a URL string, which is shown as a message before
        // navigating on.
        showMessage(url);
        ARouter.getInstance().build("/YunShanFu/Result").navigation();
        finish();
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
