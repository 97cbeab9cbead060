/*
 * Shows the details of one patrol task at route /Patrol/TaskDetail and acts as the PatrolTaskView
 * callback target of a record presenter. initView reads the "id" and "type" extras, creates the
 * presenter and wires the bottom submit button and the title-bar buttons that route to the note
 * and sign-record screens. onResume calls presenter.removeRecord(taskId) each time the screen
 * comes forward. Results come back through onTaskLoaded, which stores the task and fills the views
 * in bindTask, or through onPathsLoaded, which opens a dialog listing paths. The type field starts
 * from the intent and is replaced by the loaded task's type, which then drives the title and the
 * sign-record button.
 */
package com.meltevel.intellectualproperty.module.patrol2.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.community.common.weiget.bottomsubmit.SubmitButtonFactory;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.PatrolActivityTaskDetailBinding;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.patrol.contract.PatrolRecordPresenter;
import com.meltevel.intellectualproperty.patrol.contract.PatrolTaskView;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.task.PatrolMgTaskPathAdapter;
import com.meltevel.community.common.util.StringUtils;

import java.util.List;

@Route(path = "/Patrol/TaskDetail")
public class PatrolTaskDetailActivity extends BaseActivity2<PatrolActivityTaskDetailBinding> implements PatrolTaskView {
    /**
     * Created in initView; onResume and the click handlers call it without a null check, so they
     * rely on initView having set it.
     */
    private PatrolRecordPresenter presenter;
    /**
     * Read from the "id" extra, 0 when absent, and passed to every presenter call and routed
     * screen.
     */
    private int taskId;
    /**
     * Last task given to onTaskLoaded; a null delivery makes bindTask clear the detail views.
     */
    private PatrolTask task;
    /**
     * Starts as the "type" extra (default 0) and is overwritten by task.getType() in bindTask.
     */
    private int type;

    @Override
    protected void initView(Bundle savedInstanceState) {
        taskId = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        presenter = new com.meltevel.intellectualproperty.patrol.presenter2.PatrolRecordPresenter(this);

        StatusBarHelper.fitsStatusBar(this, binding.refreshLayout);

        // The button hides the keyboard, then opens an input dialog whose entered text is sent
        // with taskId to updateRecordStatus.
        binding.bottomSubmitLayout.addButton(SubmitButtonFactory.create("", v -> {
            hideKeyboard();
            DialogFactory.showInputDialog(
                    this,
                    "",
                    true,
                    "",
                    content -> presenter.updateRecordStatus(taskId, content));
        }));
        binding.bottomSubmitLayout.build();

        ViewUtils.setClickEffect(binding.titleBarRemark);
        ViewUtils.setClickEffect(binding.titleBarSignRecord);

        // Passes taskId under the same extra key that PatrolTaskNoteActivity reads.
        binding.titleBarRemark.setOnClickListener(v -> ARouter.getInstance()
                .build("/Patrol/TaskNote")
                .withInt("", taskId)
                .navigation()
        );

        binding.titleBarSignRecord.setOnClickListener(v -> {
            // With type 0, meaning neither the extra nor a loaded task has set it, the click does
            // nothing.
            if (type != 0) {
                ARouter.getInstance()
                        .build("/Patrol/TaskRecord")
                        .withInt("id", taskId)
                        .withInt("type", type)
                        .navigation();
            }
        });

        binding.selectMore.setOnClickListener(v -> presenter.countRecords(taskId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter is only assigned inside initView.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again on every return, such as after coming back from the
        // note or record screen.
        presenter.removeRecord(taskId);
    }

    /**
     * getContext2 and getLifecycleOwner both give the presenter this activity.
     */
    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void onRequestError(String code, String msg) {
        showMessage9(msg);
    }

    @Override
    public void showToast(String message) {
        showMessage9(message);
    }

    @Override
    public void showError(String message) {
        showToast3(message);
    }

    @Override
    public void hideProgress() {
        hideKeyboard();
    }

    @Override
    public void onTaskLoaded(PatrolTask task) {
        this.task = task;
        bindTask();
    }

    /**
     * The null branch blanks the text and hides the optional rows so no earlier task's values stay
     * on screen.
     */
    private void bindTask() {
        if (task == null) {
            binding.planName.setText("");
            binding.typeLayout.setVisibility(View.GONE);
            binding.countLayout.setVisibility(View.GONE);
            binding.count.setText("");
            binding.headName.setText("");
            binding.labelName.setText("");
            binding.pmuName.setText("");
            binding.planPeriod.setText("");
            binding.planTime.setText("");
            binding.actualTime.setText("");
            binding.actualTimeLayout.setVisibility(View.GONE);
            binding.sortTypeLayout.setVisibility(View.GONE);
            binding.sortType.setText("");
            binding.signFlagLayout.setVisibility(View.GONE);
            binding.signFlag.setText("");
            return;
        }
        // Updated before updateTitle so the title follows the loaded task rather than the intent
        // extra.
        type = task.getType();
        updateTitle();
        // The header tip shows the total, unchecked, checked and error counts only when the total
        // is above zero; otherwise it is hidden.
        if (task.getTotalCount() > 0) {
            binding.headTip.setTipText(String.format("",
                    task.getTotalCount(), task.getUncheckCount(), task.getCheckCount(), task.getErrorCount()));
        } else {
            binding.headTip.setVisibility(View.GONE);
        }
        binding.planName.setText(task.getPlanName());
        if (task.isCustomTask()) {
            binding.typeLayout.setVisibility(View.VISIBLE);
            binding.type.setText(R.string.custom_task);
        } else {
            binding.typeLayout.setVisibility(View.GONE);
        }
        if (task.getTotalCount() > 0) {
            binding.countLayout.setVisibility(View.VISIBLE);
            binding.count.setText(String.format("", task.getTotalCount()));
        } else {
            binding.countLayout.setVisibility(View.GONE);
        }
        binding.headName.setText(task.getHeadName());
        binding.labelName.setText(task.getLabelName());
        binding.pmuName.setText(task.getPmuNames());
        binding.planPeriod.setText(task.getPeriod());
        binding.planTime.setText(task.getPlanTimeStr());
        // The actual-time row shows only for a non-pending task with a non-empty real time; a
        // pending task keeps it hidden even when a time is present.
        if (!StringUtils.isNotEmpty(task.getRealTimeStr()) || task.isPending()) {
            binding.actualTimeLayout.setVisibility(View.GONE);
        } else {
            binding.actualTimeLayout.setVisibility(View.VISIBLE);
            binding.actualTime.setText(task.getRealTimeStr());
        }
        // Sort type and sign flag each get a row only when non-empty; otherwise the row is hidden
        // and its text cleared.
        if (StringUtils.isNotEmpty(task.getSortType())) {
            binding.sortTypeLayout.setVisibility(View.VISIBLE);
            binding.sortType.setText(task.getSortType());
        } else {
            binding.sortTypeLayout.setVisibility(View.GONE);
            binding.sortType.setText("");
        }
        if (StringUtils.isNotEmpty(task.getSignFlag())) {
            binding.signFlagLayout.setVisibility(View.VISIBLE);
            binding.signFlag.setText(task.getSignFlag());
        } else {
            binding.signFlagLayout.setVisibility(View.GONE);
            binding.signFlag.setText("");
        }
    }


    @Override
    public void onTaskError(String code, String msg) {
        showMessage9(msg);
    }

    /**
     * Only the Patrol and Facility keys set a title; any other type leaves the title as it was.
     */
    private void updateTitle() {
        if (type == PatrolMgTypeEm.Patrol.key) {
            getTitleBar().setTitle("" + getString(R.string.task_detail));
        } else if (type == PatrolMgTypeEm.Facility.key) {
            getTitleBar().setTitle("" + getString(R.string.task_detail));
        }
    }

    /**
     * Shows pathList in a dialog with a vertical list; the dialog's close icon dismisses it.
     */
    @Override
    public void onPathsLoaded(List<PatrolMgRecordPath> pathList) {
        hideKeyboard();
        AudioRecordDialog.build(this, R.layout.layout_patrol_mg_plan_path, (dialog, dialogView) -> {
            RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
            // The instance-initializer block sets the orientation on the anonymous
            // LinearLayoutManager subclass.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {{
                setOrientation(RecyclerView.VERTICAL);
            }});
            recyclerView.setAdapter(new PatrolMgTaskPathAdapter(getContext(), pathList, R.layout.item_patrol_mg_task_path));
            ImageView close = dialogView.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.doDismiss();
                }
            });
        }).show();
    }

    @Override
    public void onPathError(String code, String msg) {
        showErrorToast(msg);
    }

    /**
     * Shows a success toast, then repeats the same removeRecord call that onResume makes.
     */
    @Override
    public void onPathRequestStart() {
        showSuccessToast("");
        presenter.removeRecord(taskId);
    }

}
