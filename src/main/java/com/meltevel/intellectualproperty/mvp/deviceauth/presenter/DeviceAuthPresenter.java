/*
 * Sends device authorization requests through the shared DeviceAuthModel and turns each reply into
 * calls on an attached DeviceAuthView. Each request reads the current user's punitId and pmuid and
 * passes them along with its own arguments. Each reply is handled in an anonymous RequestCallback.
 * Each completion and error handler first checks that the view is still attached and drops the
 * reply when it is not. Successful list replies are parsed from JSON with JsonUtils before they
 * reach the view.
 */
package com.meltevel.intellectualproperty.mvp.deviceauth.presenter;

import android.content.Context;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.deviceauth.DeviceAuth;
import com.meltevel.intellectualproperty.bean.deviceauth.DeviceAuthType;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.model.DeviceAuthModel;
import com.meltevel.intellectualproperty.mvp.deviceauth.contract.DeviceAuthView;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

import java.util.ArrayList;

public class DeviceAuthPresenter extends BasePresenter<DeviceAuthView> {
  private Context context;
  
  private DeviceAuthModel deviceAuthModel;
  
  /**
   * The context is kept for the network checks and the string lookups made by later requests.
   */
  public DeviceAuthPresenter(Context context, DeviceAuthView view) {
    this.context = context;
    attachView(view);
    this.deviceAuthModel = DeviceAuthModel.getInstance();
  }
  
  /**
   * Saves an authorization payload of the given type. Success only triggers showAuthSaved and the
   * response body is not read, while a server error passes its message to the view's inherited
   * onError. No network check runs first.
   */
  public void requestDeviceAuth(String data, int type) {
    UserBean userBean = App.getInstance().getCurrentUser();
    String punitId = userBean.getPunitId();
    String pmuid = userBean.getPmuid();
    this.deviceAuthModel.saveDeviceAuth(this.context, punitId, pmuid, data, type, new ApiCallbacks.RequestCallback() {
          @Override
          public void onStart() {}
          
          @Override
          public void onComplete(String response) {
            if (DeviceAuthPresenter.this.view == null)
              return; 
            ((DeviceAuthView)DeviceAuthPresenter.this.view).showAuthSaved();
          }
          
          @Override
          public void onError(String code, String msg) {
            if (DeviceAuthPresenter.this.view == null)
              return; 
            ((DeviceAuthView)DeviceAuthPresenter.this.view).onError(msg);
          }
        });
  }

  /**
   * Loads one page of authorized devices. page and addUp go to the model unchanged. load decides
   * whether the R.string.geting message is shown at the start and whether hideLoading is called at
   * the end, so a quiet refresh passes false.
   */
  public void requestAuthPage(final int type, final String groupId, final int page, final boolean addUp, final boolean load) {
    final UserBean userBean = App.getInstance().getCurrentUser();
    String punitId = userBean.getPunitId();
    String pmuid = userBean.getPmuid();
    // When offline, the view gets the net_unavailable text through showError and no request is
    // sent.
    if (!NetworkUtils.isNetworkAvailable(this.context)) {
      ((DeviceAuthView) this.view).showError(this.context.getString(R.string.net_unavailable));
      return;
    } 
    this.deviceAuthModel.queryAuthPage(this.context, punitId, pmuid, type, groupId, page, addUp, new ApiCallbacks.RequestCallback() {
          @Override
          public void onStart() {
            if (DeviceAuthPresenter.this.view != null && load)
              ((DeviceAuthView) DeviceAuthPresenter.this.view).showMessage(DeviceAuthPresenter.this.context.getString(R.string.geting));
          }

          @Override
          public void onComplete(String response) {
            if (DeviceAuthPresenter.this.view == null)
              return;
            ArrayList<DeviceAuth> groups = JsonUtils.parseList(response, DeviceAuth.class);
            ((DeviceAuthView)DeviceAuthPresenter.this.view).showAuthDevices(groups);
            // hideLoading comes after showAuthDevices and, like the start message, only when load
            // is true.
            if (load)
              ((DeviceAuthView)DeviceAuthPresenter.this.view).hideLoading();
          }

          @Override
          public void onError(String code, String msg) {
            if (DeviceAuthPresenter.this.view == null)
              return;
            // The loading indicator is dismissed before the error reaches the view, again only
            // when load is true.
            if (load)
              ((DeviceAuthView)DeviceAuthPresenter.this.view).hideLoading();
            DeviceAuthPresenter.this.view.onError(msg);
          }
        });
  }

  /**
   * Fetches the authorization types. Unlike requestAuthPage, it returns silently when offline, so
   * the view is told nothing.
   */
  public void requestAuthTypes() {
    UserBean userBean = App.getInstance().getCurrentUser();
    String punitId = userBean.getPunitId();
    String pmuid = userBean.getPmuid();
    if (!NetworkUtils.isNetworkAvailable(this.context))
      return;

    this.deviceAuthModel.queryAuthTypes(this.context, punitId, pmuid, new ApiCallbacks.RequestCallback() {
          @Override
          public void onStart() {}

          @Override
          public void onComplete(String response) {
            if (DeviceAuthPresenter.this.view == null)
              return;
            ArrayList<DeviceAuthType> types = JsonUtils.parseList(response, DeviceAuthType.class);
            ((DeviceAuthView)DeviceAuthPresenter.this.view).showAuthTypes(types);
          }

          @Override
          public void onError(String code, String msg) {
            if (DeviceAuthPresenter.this.view == null)
              return;
            DeviceAuthPresenter.this.view.onError(msg);
          }
        });
  }
}
