/*
 * Shows the owners of a room whose id arrives as the ruid extra. initView binds the list to an
 * empty adapter and asks the presenter for the owners. The presenter answers with showOwnerInfo
 * and switches between the loading, content and error states through the show*State methods. Each
 * owner becomes a titled block in a flat list of view items; when none are found, a dialog that
 * cannot be cancelled closes the screen once dismissed.
 */
package com.meltevel.intellectualproperty.module.passcode.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogDismissListener;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.passcode.PassCodeOwnerInfo;
import com.meltevel.intellectualproperty.bean.passcode.PassCodeOwnerViewItem;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.PasscodeOwnerInfoActivityBinding;
import com.meltevel.intellectualproperty.mvp.passcode.contract.PassCodeOwnerInfoPresenter;
import com.meltevel.intellectualproperty.mvp.passcode.contract.PassCodeOwnerInfoView;
import com.meltevel.intellectualproperty.mvp.passcode.presenter.PassCodeOwnerInfoPresenterImpl;
import com.meltevel.intellectualproperty.module.passcode.adapter.PassCodeOwnerInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 业主信息
 */
@Route(path = "/PassCode/OwnerInfo")
public class PassCodeOwnerInfoActivity extends BaseActivity2<PasscodeOwnerInfoActivityBinding> implements PassCodeOwnerInfoView {

  private PassCodeOwnerInfoPresenter presenter;
  private int                        roomUid;
  private PassCodeOwnerInfoAdapter   adapter;

  @Override
  protected void initView(Bundle savedInstanceState) {
    // A missing ruid extra gives 0, which is passed to getOwnerInfo as is.
    roomUid = getIntent().getIntExtra("ruid", 0);

    getAppCompatActivity();
    StatusBarHelper.fitStatusBar(this, binding.contentLayout);
    getAppCompatActivity();
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    List<PassCodeOwnerViewItem> dataList = new ArrayList<>();
    // Starts empty so the list is bound before any data arrives; showOwnerInfo later replaces its
    // contents with setNewData.
    adapter = new PassCodeOwnerInfoAdapter(dataList);
    adapter.bindToRecyclerView(binding.recyclerView);
    presenter = new PassCodeOwnerInfoPresenterImpl(this);
    presenter.getOwnerInfo(roomUid);
  }

  @Override
  public Context getViewContext() {
    return this;
  }

  @Override
  public LifecycleOwner getLifecycleOwner() {
    return this;
  }

  @Override
  public void hideLoading() {
    hideKeyboard();
  }

  @Override
  public void showLoading(String msg) {
    showSuccessToast(msg);
  }

  @Override
  public void showMessage(String msg) {
    showToast(msg);
  }

  @Override
  public void showOwnerInfo(final List<PassCodeOwnerInfo> ownerList) {
    // The empty view is set here rather than in initView, so the empty layout can only appear
    // after a reply has arrived.
    adapter.setEmptyView(R.layout.data_empty_view);
    if (ownerList != null && !ownerList.isEmpty()) {
      List<PassCodeOwnerViewItem> viewItemList = new ArrayList<>();
      // Each owner gets a header numbered from 1, then the owner item, then a divider except after
      // the last owner. Two owners give header 1, owner, divider, header 2, owner: five items.
      for (int i = 0; i < ownerList.size(); i++) {
        viewItemList.add(new PassCodeOwnerViewItem("业主信息" + (i + 1)));
        viewItemList.add(new PassCodeOwnerViewItem(ownerList.get(i)));
        if (i < ownerList.size() - 1) viewItemList.add(PassCodeOwnerViewItem.createDivider());
      }
      adapter.setNewData(viewItemList);
    } else {
      // The list is cleared so the empty view shows behind the dialog; dismissing the dialog
      // finishes the activity.
      adapter.setNewData(new ArrayList<PassCodeOwnerViewItem>());
      getAppCompatActivity();
      DialogFactory.showMessageDialog(this, "业主信息", "未找到业主信息", "关闭")
              .setCancelable(false)
              .setOnDismissListener(new DialogDismissListener() {
                @Override
                public void onDismiss() {
                  finish();
                }
              });
    }
  }

  @Override
  public void showErrorState(String msg) {
    showToast(msg);
    binding.loadingView.setVisibility(View.GONE);
    // Content is made INVISIBLE, not GONE, so it keeps its layout space while hidden.
    binding.contentLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  public void showLoadingState() {
    binding.loadingView.setVisibility(View.VISIBLE);
    binding.contentLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  public void showContentState() {
    binding.loadingView.setVisibility(View.GONE);
    binding.contentLayout.setVisibility(View.VISIBLE);
  }
}
