/*
 * Lists the notes of one patrol task at route /Patrol/TaskNote. initView reads the task id, sets
 * up the RecyclerView with an empty adapter, then creates a PatrolRecordNotePresenter and calls
 * selectPoint(taskId) once. The presenter answers through onNotesLoaded, which replaces the
 * adapter's data, or onNoteError, which shows the message.
 */
package com.meltevel.intellectualproperty.module.patrol2.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTaskNote;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.PatrolActivityTaskNoteBinding;
import com.meltevel.intellectualproperty.patrol.contract.PatrolPointPresenter;
import com.meltevel.intellectualproperty.patrol.contract.PatrolTaskNoteView;
import com.meltevel.intellectualproperty.patrol.presenter2.PatrolRecordNotePresenter;
import com.meltevel.intellectualproperty.module.patrol2.adapter.PatrolTaskNoteAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Patrol/TaskNote")
public class PatrolTaskNoteActivity extends BaseActivity2<PatrolActivityTaskNoteBinding> implements PatrolTaskNoteView {
    private int taskId;
    /**
     * Declared as PatrolPointPresenter but built as PatrolRecordNotePresenter in initView.
     */
    private PatrolPointPresenter presenter;
    private PatrolTaskNoteAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads the key that the detail screen writes with withInt; 0 when the extra is missing.
        taskId = getIntent().getIntExtra("", 0);
        StatusBarHelper.fitsStatusBar(this, binding.topBar);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, replacing the whole list in onNotesLoaded is not animated.
        binding.recyclerView.setItemAnimator(null);
        adapter = new PatrolTaskNoteAdapter(new ArrayList<>());
        // The adapter is set up before the presenter is created, so onNotesLoaded always has an
        // adapter to fill.
        adapter.bindToRecyclerView(binding.recyclerView);

        presenter = new PatrolRecordNotePresenter(this);
        // The only request for notes; unlike the detail screen, nothing reloads them on resume.
        presenter.selectPoint(taskId);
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
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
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
    public void onNotesLoaded(List<PatrolTaskNote> notes) {
        // A null result becomes an empty list, so the adapter always gets a list and can show its
        // empty view.
        if (notes == null) {
            notes = new ArrayList<>();
        }
        adapter.setNewData(notes);
        // The empty view is attached after every load and appears when the list has no notes.
        adapter.setEmptyView(R.layout.data_empty_view);
    }

    @Override
    public void onNoteError(String code, String msg) {
        showMessage9(msg);
    }
}
