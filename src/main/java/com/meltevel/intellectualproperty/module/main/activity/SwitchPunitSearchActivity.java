/*
 * Search version of the punit picker built on BaseSearchActivity. Typed text reaches requestData,
 * which asks PunitListPresenter for matches, and results come back through showPunits into
 * onDataLoaded. Tapping a row ends the screen with result code 1 and the punitName, punitId and
 * punitAddr extras, which SwitchPunitActivity's onActivityResult passes on.
 */
package com.meltevel.intellectualproperty.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;
import com.meltevel.intellectualproperty.greendao.entity.Punit;
import com.meltevel.intellectualproperty.patrol.view.PatrolStatusView;
import com.meltevel.intellectualproperty.patrol.view.PunitListView;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearchActivity;
import com.meltevel.intellectualproperty.module.main.adapter.SwitchPunitAdapter;
import com.meltevel.intellectualproperty.module.main.presenter.PunitListPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Main/SwitchPunitSearch")
public class SwitchPunitSearchActivity extends BaseSearchActivity implements PunitListView {
    private PatrolStatusView punitPresenter;

    @Override
    protected boolean isLoadMoreEnabled() {
        // Paging is off, so requestData ignores pageIndex and each search returns one full list.
        return false;
    }

    @Override
    public BaseQuickAdapter<?, BaseViewHolder> createAdapter() {
        List<Punit> data = new ArrayList<>();
        final SwitchPunitAdapter punitAdapter = new SwitchPunitAdapter(data);
        // Same row handling as the full list: only container taps return a pick.
        punitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Punit punit = (Punit) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.container:
                        Intent intent = new Intent();
                        intent.putExtra("punitName", punit.getUnitName());
                        intent.putExtra("punitId", punit.getPunitId());
                        intent.putExtra("punitAddr", punit.getAddr());
                        setResult(1, intent);
                        finish();
                        break;
                }
            }
        });
        return punitAdapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (punitPresenter != null) {
            ((BasePresenter2) punitPresenter).onDestroy();
        }
    }

    @Override
    public void requestData(int pageIndex, String inputContent) {
        // Passes false with the typed text, unlike the full list's true with empty text; needs the
        // presenter made in initData.
        punitPresenter.showStatus(false, inputContent);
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
    protected String getSearchHint() {
        return "请输入项目名称";
    }

    @Override
    public void hideProgress() {
        // hideProgress and hideLoading both end in releaseResources.
        releaseResources();
    }

    @Override
    public void showToast(String message) {
        showWaitDialog(message);
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void showPunits(List<Punit> punits) {
        onDataLoaded(punits);
    }

    @Override
    public void showMessage10(String errMsg) {
        // Error text is handed to finishLoading so the search base class can end its loading
        // state.
        finishLoading(errMsg);
    }

    @Override
    public void showLoading() {
        showWaitDialog(getString(R.string.geting));
    }

    @Override
    public void hideLoading() {
        releaseResources();
    }

    @Override
    public void initData() {
        super.initData();
        // Created after super.initData; requestData depends on this field being set.
        punitPresenter = new PunitListPresenter(this);
    }
}
