/*
 * Adds a patrol label by name. The save button checks the input and calls
 * PatrolMgLabelAddPresenter. Success arrives through showEmpty, which finishes with RESULT_OK so
 * the label list reloads.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.label;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.label.PatrolMgLabelAddPresenter;
import com.meltevel.intellectualproperty.patrol.view.label.PatrolLabelDetailView;

/**
 * 新增巡更标签，保存后返回 RESULT_OK
 */
@Route(path = "/Patrol/AddLabel")
public class PatrolMgLabelAddActivity extends BaseMvpActivity<PatrolLabelDetailView, PatrolMgLabelAddPresenter, BaseEvent> implements PatrolLabelDetailView {

    @BindView(R.id.name)
    EditText mNameEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_label_add;
    }

    @Override
    protected PatrolMgLabelAddPresenter createPresenter() {
        return new PatrolMgLabelAddPresenter(this, this);
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.patrol_mg_add_label));
    }

    @OnClick(R.id.save)
    public void onViewClicked(View view) {
        // Trimming turns a name made only of spaces into an empty string, which is rejected with
        // the hint toast and no request.
        String name = mNameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            showToast(getString(R.string.patrol_mg_label_name_hint));
            return;
        }
        hideSoftKeyboard();
        mPresenter.addLabel(name);
    }

    /**
     * The success callback: RESULT_OK goes back with no data, because the list screen only checks
     * the result code and fetches again.
     */
    @Override
    public void showEmpty() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(String msg) {
        showMessageDialog(msg);
    }

    @Override
    public void onError(String msg) {
        // The screen stays open on error, so the typed name remains and the user can retry.
        showToast(msg);
    }
}
