/*
 * Shows the property staff member identified by the pmuid extra. initView asks the presenter for
 * the record, and the presenter drives the loading, content and error states and delivers the
 * result to showPropertyInfo. A null result hides the loader and content and shows a dialog that
 * cannot be cancelled and closes the screen when dismissed. Otherwise the fields are filled, and
 * tapping the face image opens it on the photo preview route.
 */
package com.meltevel.intellectualproperty.module.passcode.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogDismissListener;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.passcode.PassCodePropertyInfo;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.PasscodePropertyInfoActivityBinding;
import com.meltevel.intellectualproperty.mvp.passcode.contract.PassCodePropertyInfoPresenter;
import com.meltevel.intellectualproperty.mvp.passcode.contract.PassCodePropertyInfoView;
import com.meltevel.intellectualproperty.mvp.passcode.presenter.PassCodePropertyInfoPresenterImpl;
import com.meltevel.intellectualproperty.utils.AppHelper;

import java.util.ArrayList;

/**
 * description: 物管信息
 */
@Route(path = "/PassCode/PropertyInfo")
public class PassCodePropertyInfoActivity extends BaseActivity2<PasscodePropertyInfoActivityBinding> implements PassCodePropertyInfoView {

  private PassCodePropertyInfoPresenter presenter;
  /**
   * Held as a string because getPropertyInfo is called with a string id.
   */
  private String                        pmUid;

  @Override
  protected void initView(Bundle savedInstanceState) {
    // The scanner sends pmuid as an int; a missing extra gives "0", passed to getPropertyInfo as is.
    pmUid = String.valueOf(getIntent().getIntExtra("pmuid", 0));

    getAppCompatActivity();
    StatusBarHelper.fitStatusBar(this, binding.contentLayout);
    presenter = new PassCodePropertyInfoPresenterImpl(this);
    presenter.getPropertyInfo(pmUid);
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
  public void showLoadingState() {
    binding.loadingView.setVisibility(View.VISIBLE);
    binding.contentLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  public void showPropertyInfo(final PassCodePropertyInfo data) {
    // The null case sets the view states itself, since no content will be shown; contentLayout
    // stays INVISIBLE behind the dialog.
    if (data == null) {
      binding.loadingView.setVisibility(View.GONE);
      binding.contentLayout.setVisibility(View.INVISIBLE);
      getAppCompatActivity();
      DialogFactory.showMessageDialog(this, "物管员信息", "未找到物管员信息", "关闭")
              .setCancelable(false)
              .setOnDismissListener(new DialogDismissListener() {
                @Override
                public void onDismiss() {
                  finish();
                }
              });
    } else {
      // The unit name comes from the current user held by App, not from the returned record.
      binding.tvPunitName.setText(App.getInstance().getCurrentUser().getPunitName());
      binding.tvRealName.setText(data.getRealName());
      // The mobile number is shown through AppHelper.maskDefault rather than as returned.
      binding.tvMobile.setText(AppHelper.maskDefault(data.getMobile()));
      binding.tvDepName.setText(data.getDepName());
      binding.tvRoleName.setText(data.getRoleName());
      getContext();
      // The face image is cropped to a circle, with road_faile shown while it loads.
      Glide.with(this).asDrawable()
              .load(data.getFaceImg())
              .circleCrop()
              .placeholder(R.mipmap.road_faile)
              .into(binding.ivFace);
      // The listener captures the final data parameter, so a tap previews this record's image. The
      // preview route gets a one-item url list and starts at position 0.
      binding.ivFace.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          final ArrayList<String> urls = new ArrayList<>();
          urls.add(data.getFaceImg());
          ARouter.getInstance()
                  .build("/Common/PhotoPreview")
                  .withStringArrayList("url", urls)
                  .withInt("position", 0)
                  .navigation();
        }
      });
    }
  }

  @Override
  public void showErrorState(String msg) {
    showToast(msg);
    binding.loadingView.setVisibility(View.GONE);
    binding.contentLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  public void showContentState() {
    binding.loadingView.setVisibility(View.GONE);
    binding.contentLayout.setVisibility(View.VISIBLE);
  }
}
