/*
 * Lets the user pick a punit from a list and hands the choice back to the caller. initView sets up
 * the list with a header for the current user's punit, initData has PunitListPresenter load all
 * punits, and the presenter answers through showLoading, showPunits and hideLoading. Choosing a
 * row here, or in the search screen opened with request code 1, ends the activity with result code
 * 1 and the punitName, punitId and punitAddr extras.
 */
package com.meltevel.intellectualproperty.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.greendao.entity.Punit;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.PatrolStatusView;
import com.meltevel.intellectualproperty.patrol.view.PunitListView;
import com.meltevel.intellectualproperty.module.main.adapter.SwitchPunitAdapter;
import com.meltevel.intellectualproperty.module.main.presenter.PunitListPresenter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.widget.progress.DotProgressBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Main/SwitchPunit")
public class SwitchPunitActivity extends AppActivity implements PunitListView {
    @BindView(R.id.srlMain)
    SmartRefreshLayout srlMain;

    @BindView(R.id.progressMain)
    DotProgressBar progressMain;

    @BindView(R.id.rvMain)
    RecyclerView rvMain;

    /**
     * Typed as the view interface but holds a PunitListPresenter, so onDestroy casts it to
     * BasePresenter2 for teardown.
     */
    private PatrolStatusView punitPresenter;
    private SwitchPunitAdapter punitAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the search screen; a result code 1 with punitName means a punit was
        // picked, and its three extras are passed on unchanged so the caller sees the same shape
        // either way; a cancelled search leaves this list open.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null && data.hasExtra("punitName")) {
                String punitName = data.getStringExtra("punitName");
                String punitId = data.getStringExtra("punitId");
                String punitAddr = data.getStringExtra("punitAddr");
                Intent intent = new Intent();
                intent.putExtra("punitName", punitName);
                intent.putExtra("punitId", punitId);
                intent.putExtra("punitAddr", punitAddr);
                setResult(1, intent);
                finish();
            }
        }
    }

    private void bindCurrentPunitHeader() {
        UserBean user = App.getInstance().getCurrentUser();
        // The header reads the current user's punit name and address and is added to the adapter,
        // so it scrolls with the list; punitAdapter must already exist, which is why initView
        // calls this last.
        View view = View.inflate(getContext(), R.layout.punit_switch_header, null);
        TextView currentPunitNameText = view.findViewById(R.id.current_punit_name_text);
        currentPunitNameText.setText(user.getPunitName());
        TextView currentPunitInfoText = view.findViewById(R.id.current_punit_info_text);
        currentPunitInfoText.setText(user.getPunitAddr());
        punitAdapter.addHeaderView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (punitPresenter != null) {
            ((BasePresenter2) punitPresenter).onDestroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.punit_switch_activity;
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
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void showToast(String message) {
        showToastMessage(message);
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void showPunits(List<Punit> punits) {
        // A null list is replaced by an empty one, so a failed load clears the rows without
        // breaking the adapter.
        List<Punit> newData = punits == null ? new ArrayList<>() : punits;
        punitAdapter.setNewData(newData);
    }

    @Override
    public void showMessage10(String errMsg) {
        showMessage(errMsg);
    }

    @Override
    public void showLoading() {
        // INVISIBLE rather than GONE keeps the list's layout space while the dot progress runs.
        srlMain.setVisibility(View.INVISIBLE);
        progressMain.startProgress();
    }

    @Override
    public void hideLoading() {
        progressMain.stopProgress();
        srlMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        UserBean user = App.getInstance().getCurrentUser();
        // Without a current user there is no title or header to show, so the screen closes right
        // away.
        if (user == null) {
            showMessage("加载失败");
            finish();
            return;
        }
        setTitleText(user.getPunitName());
        setHeaderLayout(R.layout.punit_layout_switch_header);

        StatusBarHelper.setupRefreshLayout(this, srlMain);
        rvMain.setLayoutManager(new LinearLayoutManager(this));
        // 分隔线
        rvMain.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.
                HORIZONTAL, R.drawable.divider));
        // Item animations are turned off for list updates.
        rvMain.setItemAnimator(null);
        List<Punit> data = new ArrayList<>();
        punitAdapter = new SwitchPunitAdapter(data);
        punitAdapter.bindToRecyclerView(rvMain);
        bindCurrentPunitHeader();
    }

    @Override
    public void initData() {
        punitPresenter = new PunitListPresenter(this);
        // Loads with true and empty text; the search screen calls the same method with false and
        // the typed text.
        punitPresenter.showStatus(true, "");
    }

    @Override
    public void initListener() {
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 matches the check in onActivityResult.
                ARouter.getInstance().build("/Main/SwitchPunitSearch").navigation(getActivity(), 1);
            }
        });

        // Needs punitAdapter from initView, so initView must run before this.
        punitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row's container view pick a punit; the result has the same
                // extras and code as a search pick.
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
    }
}
