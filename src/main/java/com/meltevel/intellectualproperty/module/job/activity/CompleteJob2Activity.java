/*
 * Completes a work order. A form collects an optional remark and photos, and a bottom submit
 * button sends them through JobCompletePresenter. When the intent's needSignature flag is set, a
 * signature dialog runs first. A signed file is submitted together with the photos, and skipping
 * the signature submits the photos alone. The presenter reports back through the
 * WorkOrderAuditView methods, and refreshAuditList broadcasts the job-state event, closes the
 * detail and group list screens and opens the result screen.
 */
package com.meltevel.intellectualproperty.module.job.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.community.common.weiget.bottomsubmit.SubmitButtonFactory;
import com.meltevel.community.common.weiget.form.FormContainer;
import com.meltevel.community.common.weiget.form.item.FormImageItem;
import com.meltevel.community.common.weiget.form.item.FormInputItem;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.JobActivityCompleteBinding;
import com.meltevel.intellectualproperty.workorder.view.WorkOrderAuditView;
import com.meltevel.intellectualproperty.workorder.view.WorkOrderSubmitView;
import com.meltevel.intellectualproperty.signature.SignatureDialog;
import com.meltevel.intellectualproperty.workorder.presenter.JobCompletePresenter;
import com.meltevel.intellectualproperty.utils.AppHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/Job/CompleteJob")
public class CompleteJob2Activity extends BaseActivity2<JobActivityCompleteBinding> implements WorkOrderAuditView {

    private String jobId;
    private String punitId;
    private boolean needSignature;
    /**
     * Replaced as a whole on each picker result. It stays null until pictures are chosen, and is
     * passed to the presenter as it stands.
     */
    private List<File> photoFiles;
    private WorkOrderSubmitView presenter;

    /**
     * Opens the result screen with the job id and unit id from the intent, then finishes this form
     * so Back does not reopen it.
     */
    public void navigateToResult(String label, String message) {
        ARouter.getInstance().build("/Job/Result")
                .withString("label", label)
                .withString("message", message)
                .withString("id", jobId)
                .withString("punitId", punitId)
                .navigation();
        finish();
    }

    @Override
    public void showAuditResult(String label, String message) {
        // Audit results and errors are only shown as a message; neither one navigates away from
        // the form.
        showMessage(message);
    }

    @Override
    public void showToast(String message) {
        showSuccessToast(message);
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void refreshAuditList() {
        EventBus.getDefault().post(new BaseEvent(Event.JOB_STATE)); //通知刷新工单状态
        // The detail and group list screens are finished before the result screen opens, so the
        // result screen does not sit above them on the stack.
        ActivityStack.finishActivity(JobDetailActivity.class);
        ActivityStack.finishActivity(WorkGroupList2Activity.class);
        navigateToResult("提交成功", ""); //跳转到结果页面
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The job id and unit id are read once here and reused by every submit and by the result
        // navigation.
        jobId = getIntent().getStringExtra("jobId");
        punitId = getIntent().getStringExtra("punitId");
        needSignature = getIntent().getBooleanExtra("needSignature", false); //是否需要签名
        StatusBarHelper.fitTitleBar(getContext(), binding.titleBar);
        //创建presenter
        presenter = new JobCompletePresenter(this);

        //创建表单
        FormContainer formContainer = binding.formContainer;
        // The remark is not required, so an empty remark still submits, as an empty string.
        FormInputItem inputItem2 = new FormInputItem("请输入备注", 5);
        inputItem2.initAttributes("备注");
        inputItem2.setRequired(false);
        // The remark is stored at index 1, and the submit handler reads it back from index 1, so
        // both places must change together.
        formContainer.addItem(1, inputItem2);

        FormImageItem formImageItem = new FormImageItem(CompleteJob2Activity.this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Converts the picked media to files, replacing any earlier selection rather than
                // adding to it.
                photoFiles = AppHelper.toFileList(result);
            }

            @Override
            public void onCancel() {

            }
        });
        formImageItem.setTitle("照片");
        formContainer.addItem(2, formImageItem);
        formContainer.bindActivity(CompleteJob2Activity.this);

        //完成按钮
        BottomSubmitLayout bottomSubmitLayout = binding.bottomSubmitLayout;
        bottomSubmitLayout.addButton(SubmitButtonFactory.create("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交表单
                FormInputItem remarkItem = (FormInputItem) binding.formContainer.getItem(1);
                EditText remark = remarkItem.getEditText();
                // With a signature required, nothing is submitted until the dialog reports either
                // a signed file or a skip.
                if (needSignature) {
                    SignatureDialog.newInstance(getAppCompatActivity(), new SignatureDialog.SignatureCallback() {
                        @Override
                        public void onSigned(File uploadFile) {
                            // The remark text is read again when the signature arrives, so edits
                            // made while the dialog was open are included.
                            presenter.submitWorkOrderWithFile(punitId, jobId, remark.getText().toString(), photoFiles, uploadFile);
                        }

                        @Override
                        public void onSkipped() {
                            presenter.submitWorkOrderWithImages(punitId, jobId, remark.getText().toString(), photoFiles);
                        }
                    });
                } else {
                    presenter.submitWorkOrderWithImages(punitId, jobId, remark.getText().toString(), photoFiles);
                }
            }
        }));
        bottomSubmitLayout.init();
    }
}
