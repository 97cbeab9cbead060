/*
 * Lets the user finish a patrol check at one point. It reads the point, record, type and photo
 * settings from the launching intent, builds a form with a description input and a photo picker,
 * and on submit passes the result, description, state and photos to the presenter's
 * uploadCheckLog. Photos come from the intent or from the picker and are held in photoFiles, which
 * both the required-photo check and every upload read. For a facility record with no check items,
 * the user first picks a check state from a list dialog. Presenter callbacks then report an
 * earlier log, a success or a failure, and success closes both this page and the sign page.
 */
package com.meltevel.intellectualproperty.module.patrol2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.community.common.weiget.bottomsubmit.SubmitButtonFactory;
import com.meltevel.community.common.weiget.form.FormContainer;
import com.meltevel.community.common.weiget.form.item.FormImageItem;
import com.meltevel.community.common.weiget.form.item.FormInputItem;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolPoint;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.PatrolActivityCheckAnswerConfirmBinding;
import com.meltevel.intellectualproperty.em.patrol2.PatrolCheckStateEm;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.patrol.contract.PatrolCheckPresenter;
import com.meltevel.intellectualproperty.patrol.contract.PatrolCheckView;
import com.meltevel.intellectualproperty.patrol.presenter2.PatrolCheckPresenterImpl;
import com.meltevel.intellectualproperty.module.patrolmg.activity.workbench.PatrolMgWorkBenchMessage;
import com.meltevel.intellectualproperty.utils.AppHelper;
import com.meltevel.intellectualproperty.utils.SoundPlayer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
    检查结果确定页面
 */

@Route(path = "/Patrol/CheckAnswerConfirm")
public class PatrolCheckAnswerConfirmActivity extends BaseActivity2<PatrolActivityCheckAnswerConfirmBinding> implements PatrolCheckView {
    /**
     * Assigned from the photos passed in by the caller and in the picker callback below, so it stays
     * null until photos are passed in or the user picks or takes a photo here.
     */
    private List<File> photoFiles;

    private PatrolCheckPresenter presenter;
    private int pointId;
    private int type;
    private String name;
    /**
     * Check state sent with every upload; only the facility list dialog replaces it with the
     * picked state.
     */
    private PatrolCheckStateEm checkState = PatrolCheckStateEm.Normal;
    private PatrolPoint.Record record;
    private boolean photoNeeded;
    /**
     * Set once in initView; when true, submit goes through the state-picking dialog instead of
     * uploading at once.
     */
    private boolean isFacilityRecord;
    /**
     * When true, initView skips asking the presenter for an earlier check log.
     */
    private boolean confirmChecked;
    private PatrolMgWorkBenchMessage workBenchMessage;

    /**
     * Returns false and shows a prompt only when photos are required and none are held; with
     * photoNeeded false it passes even with no photos, so an upload may carry a null or empty
     * list.
     */
    private boolean checkPhotosRequired() {

        if (photoNeeded) {
            if (photoFiles == null || photoFiles.isEmpty()) {
                showMessage9("请拍照作为凭证");
                return false;
            }
        }
        return true;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Missing extras fall back to defaults: pointId 0, type Patrol, both flags false and a
        // null name.
        pointId = intent.getIntExtra("pointId", 0);
        record = (PatrolPoint.Record)getIntent().getSerializableExtra("record");
        type = getIntent().getIntExtra("type", PatrolMgTypeEm.Patrol.value);
        photoNeeded = getIntent().getBooleanExtra("photoNeed", false);
        confirmChecked = getIntent().getBooleanExtra("confirmChecked", false);
        name = getIntent().getStringExtra("name");
        getTitleBar().u(name);
        workBenchMessage = new PatrolMgWorkBenchMessage(getAppCompatActivity());
        // True only when a record was passed, its item list is null or empty, and the type is
        // Facility; a Facility record with an empty item list gives true, while the same record
        // under the Patrol type gives false.
        isFacilityRecord = record != null && (record.getItemList() == null || record.getItemList().isEmpty()) && type == PatrolMgTypeEm.Facility.value;

        // Photos chosen before this page opened are converted into photoFiles and are also shown
        // preselected in the picker below.
        ArrayList selectedPhotos = getIntent().getParcelableArrayListExtra("selectedPhotoList");
        if (selectedPhotos != null)
            photoFiles = AppHelper.toFileList(selectedPhotos);
        StatusBarHelper.fitStatusBar(getContext(), binding.topLayout);
        presenter = new PatrolCheckPresenterImpl(this);

        FormContainer formContainer = binding.formContainer;
        FormInputItem descItem = new FormInputItem("异常情况描述（100字以内）", 5);
        descItem.setTitle("描述");
        descItem.setRequired(false);
        // The description input goes in at index 1, and the submit handler reads it back with
        // getItem(1) and a cast, so the two indexes must stay in step.
        formContainer.addItem(1, descItem);

        OnResultCallbackListener photoListener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Each picker result replaces the whole list rather than adding to it.
                photoFiles = AppHelper.toFileList(result);
            }

            @Override
            public void onCancel() {
            }
        };
        FormImageItem photoItem = new FormImageItem(this, photoListener);
        photoItem.setTitle("现场拍照");
        photoItem.setMaxCount(20);
        photoItem.setCameraEnabled(true);
        photoItem.setSelectedPhotos(selectedPhotos);
        formContainer.addItem(2, photoItem);
        formContainer.bindActivity(this);

        BottomSubmitLayout bottomLayout = binding.bottomSubmit;
        bottomLayout.setSubmitButton(SubmitButtonFactory.create("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText et_desc = ((FormInputItem) binding.formContainer.getItem(1)).getEditText();
                if (checkPhotosRequired()) {
                    String desc = et_desc.getText().toString();
                    // Without a record, the upload carries record id 0 and an empty result string.
                    int recordId = record != null ? record.getRecordId() : 0;
                    String result = record != null ? record.getResult() : "";
                    if (isFacilityRecord) {
                        // 设施记录没有检查项时，由用户选择检查结果后再提交
                        PatrolCheckStateEm[] states = PatrolCheckStateEm.values();
                        List<String> names = PatrolCheckStateEm.getLabels();
                        // The tapped position indexes PatrolCheckStateEm.values(), so the label
                        // list must keep the enum's order; the upload runs only inside this choice
                        // callback.
                        DialogFactory.showListDialog(getAppCompatActivity(), "请选择检查结果", names, new OptionClickListener() {
                            @Override
                            public void onClick(String value, int position) {
                                checkState = states[position];
                                presenter.uploadCheckLog(recordId, pointId, result, desc, checkState.getValue(), photoFiles);
                            }
                        });
                    } else {
                        // On this path checkState is always Normal, since only the facility dialog
                        // assigns it and isFacilityRecord never changes after initView.
                        presenter.uploadCheckLog(recordId, pointId, result, desc, checkState.getValue(), photoFiles);
                    }


                }

            }
        }));
        bottomLayout.show();

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow goes through the same confirmation as the system back key.
                onBackPressed();
            }
        });

        // Uses record id 0 when no record was passed.
        if (!confirmChecked)
            presenter.queryCheckLog(record != null ? record.getRecordId() : 0, pointId);

    }

    @Override
    public void onBackPressed() {
        // Leaving is only possible through the positive button, which calls the base back handling
        // directly so this override is not entered again; cancelling keeps the page and its filled
        // form.
        DialogFactory.showConfirmDialog(getAppCompatActivity(), "返回检查页面", "确定要返回到检查页面吗？（该页面已填写的内容将不会保存）", "返回检查", "取消")
                .setOnPositiveClickListener(new DialogViewCallback() {
                    @Override
                    public boolean onViewClick(BaseDialog baseDialog, View view) {
                        PatrolCheckAnswerConfirmActivity.super.onBackPressed();
                        return false;
                    }
                });
    }

    @Override
    public void onCheckResult(boolean confirm) {
        // Nothing happens unless an earlier submission was reported.
        if (!confirm)
            return;
        // The dialog cannot be cancelled, so the user must choose: continuing keeps this page open
        // for a new submission, while cancelling dismisses the dialog and finishes the page.
        ConfirmDialog dialog = DialogFactory.showConfirmDialog(getAppCompatActivity(), name, "系统检测到您已提交过检查事项，是否需要继续检查（结果以最后一次为准）？", "继续检查", "取消");
        dialog.setOnPositiveClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog baseDialog, View view) {
                return false;
            }
        });
        dialog.setOnNegativeClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog baseDialog, View view) {
                baseDialog.dismiss();
                finish();
                return false;
            }
        });
        dialog.setCancelable(false);
    }

    @Override
    public void onCheckError(String code, String message) {

    }

    @Override
    public void onNextPoint(String time) {
        // On success the sign dialog is told to close through the event bus, a finish sound plays
        // and the success message with the returned time is shown; this page finishes only when
        // that message is dismissed, while the sign activity is finished at once.
        EventBus.getDefault().post(new BaseEvent(Event.PATROL_CLOSE_SIGN_DIALOG));
        SoundPlayer.getInstance().play(this, R.raw.check_finish);
        workBenchMessage.showSuccess(getString(R.string.check_success), R.mipmap.ic_patrol_check_success, time, new PatrolMgWorkBenchMessage.DismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        ActivityStack.finishActivity(Patrol2SignActivity.class);
    }

    @Override
    public void onUploadError(String code, String message) {
        // The page stays open after a failure so the same form can be submitted again.
        SoundPlayer.getInstance().play(this, R.raw.check_failure);
        workBenchMessage.showFailure(message, R.mipmap.ic_patrol_check_failure);
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Opens the detail page of this point, passing pointId as id along with the type and the
        // title taken from the intent.
        ARouter.getInstance().build("/Patrol/FacilityDetail").withInt("id", pointId).withInt("type", type).withString("title", name).navigation();
    }

    @Override
    public void hideProgress() {
        // Only hides the soft keyboard; no progress indicator is touched.
        hideKeyboard();
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showToast(String message) {
        showSuccessToast(message);
    }

    @Override
    public void showError(String message) {
        showMessage9(message);
    }

    /**
     * Always reports that nothing is loading.
     */
    public boolean isLoading() {
        return false;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
