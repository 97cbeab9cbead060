/*
 * Lets the user pick entries from a loaded authorization list and submit them to enable door
 * opening for the chosen units. initPresenter creates PMAuthPresenter and starts loading, and
 * showAuthList later builds the adapter that every selection action depends on. The finish button
 * asks for confirmation in a dialog, joins the selected units' ids and passes them to
 * submitPmAuth. showUploadSuccess then posts a REFRESH_DOOR_CHANNEL event, opens the result screen
 * and closes this one. The title bar's right button opens the authorization record list.
 */
package com.meltevel.intellectualproperty.module.doorauth.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.auth.PMAuth;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.module.doorauth.adapter.DoorAuthAdapter;
import com.meltevel.intellectualproperty.pmauth.contract.PMAuthCallback;
import com.meltevel.intellectualproperty.pmauth.contract.PMAuthView;
import com.meltevel.intellectualproperty.pmauth.presenter.PMAuthPresenter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 门禁授权
 */
@Route(path = "/DoorAuth/Index")
public class DoorAuthActivity extends AppActivity implements PMAuthView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.allCheck)
    TextView mAllCheckText;

    @BindView(R.id.finish)
    TextView mFinishText;

    private List<PMAuth> authList;
    /**
     * Null until showAuthList runs, which is why the click handler checks it before use.
     */
    private DoorAuthAdapter doorAuthAdapter;
    private PMAuthCallback doorAuthPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.doorauth_activity_list;
    }

    @Override
    public Context getContext2() {
        return getActivityContext();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showToast(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void showError(String msg) {
        showToast3(msg);
    }

    @Override
    public void showLoadError(String msg) {
        showToast3(msg);
    }

    @Override
    public void showUploadError(String msg) {
        showToast3(msg);
    }

    @Override
    public void initPresenter() {
        // Loading starts as soon as the presenter exists; the list arrives through showAuthList.
        doorAuthPresenter = new PMAuthPresenter(this);
        doorAuthPresenter.loadAuthList();
    }

    @Override
    public void initView() {
        setTitleText("\u95e8\u7981\u6388\u6743");
        setTitleRightLayout(R.layout.layout_header_blue_btn_right);
        // Relies on the right header layout set just above; initListener looks up the same info
        // view to attach navigation.
        TextView recordText = (TextView) mTitleRightLayout.findViewById(R.id.info);
        recordText.setText("\u6388\u6743\u8bb0\u5f55");
        StatusBarHelper.adjustForStatusBar(this, mRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivityContext(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_item));
    }

    @Override
    public void initListener() {
        mTitleRightLayout.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the route that DoorAuthorizedListActivity is registered under.
                ARouter.getInstance().build("/DoorAuth/List").navigation();
            }
        });
    }

    @OnClick({R.id.allCheck, R.id.finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.allCheck://全选、取消全选
                // A tap before the list has loaded is ignored.
                if (doorAuthAdapter == null) {
                    break;
                }
                doorAuthAdapter.toggleSelectAll();
                // The label switches between its two texts depending on whether any item is now
                // selected.
                updateAllCheckText();
                break;
            case R.id.finish://开启授权
                // If the list has not loaded or nothing is selected, a prompt appears instead, so
                // the dialog opens only with at least one item selected.
                if (doorAuthAdapter == null || doorAuthAdapter.getSelectedCount() == 0) {
                    showToast3("\u8bf7\u9009\u62e9\u9700\u8981\u6388\u6743\u7684\u95e8\u7981");
                    return;
                }

                isTransparentStatusBar();
                ConfirmDialog dialog = DialogFactory.showConfirmDialog(this, "\u95e8\u7981\u6388\u6743",
                        "\u70b9\u51fb\u786e\u5b9a\u5c06\u5f00\u542f\u6240\u9009\u9879\u76ee\u4e2d\u6240\u6709\u95e8\u7981\u7684\u5f00\u95e8\u6743\u9650\uff0c\u8bf7\u786e\u8ba4\uff1f", getString(R.string.ok), getString(R.string.cancel));
                dialog.setPositiveCallback(new DialogViewCallback() {
                    @Override
                    public boolean onViewClick(BaseDialog dialog, View view) {
                        // Join the selected unit ids with commas
                        StringBuffer sb = new StringBuffer();
                        // Example: selected rows with unit ids 12 and 15 build "12,15,", and the
                        // next step trims the trailing comma to give "12,15".
                        for (Integer position : doorAuthAdapter.getSelectedPositions()) {
                            sb.append(doorAuthAdapter.getItem(position).getPunitId()).append(",");
                        }

                        String str = sb.toString();
                        // Removes the final comma; this needs at least one selected position,
                        // since an empty buffer would make the end index -1.
                        str = str.substring(0, str.length() - 1);

                        // The result comes back through showUploadSuccess or showUploadError.
                        doorAuthPresenter.submitPmAuth(str);
                        return false;
                    }
                });
                dialog.setNegativeCallback(new DialogViewCallback() {
                    @Override
                    public boolean onViewClick(BaseDialog dialog, View view) {
                        return false;
                    }
                });
                break;
        }
    }

    @Override
    public void showAuthList(List<PMAuth> list) {
        this.authList = list;
        doorAuthAdapter = new DoorAuthAdapter(this.authList);
        doorAuthAdapter.bindToRecyclerView(mRecyclerView);
        doorAuthAdapter.setEmptyView(R.layout.data_empty_view);
        // The label is set only after the adapter exists, because updateAllCheckText reads its
        // selected count.
        updateAllCheckText();
        doorAuthAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's container view toggle that row's selection.
                if (view.getId() == R.id.container) {
                    doorAuthAdapter.toggleSelection(position);
                    updateAllCheckText();
                }
            }
        });
    }


    private void updateAllCheckText() {
        // Requires doorAuthAdapter to be non-null, which holds for both callers.
        mAllCheckText.setText(doorAuthAdapter.getSelectedCount() > 0 ? "\u53d6\u6d88" : "\u5168\u9009");
    }

    @Override
    public void showUploadSuccess() {
        // Posts the event first so subscribers to REFRESH_DOOR_CHANNEL can reload, then replaces
        // this screen with the result screen.
        EventBus.getDefault().post(new BaseEvent(Event.REFRESH_DOOR_CHANNEL));
        ARouter.getInstance().build("/DoorAuth/Result").navigation();
        finish();
    }
}
