/*
 * Screen callbacks driven by DeviceAuthPresenter: auth types and auth devices arrive as parsed
 * lists, and showAuthSaved confirms a save. Failures reach showError when offline, or the
 * inherited onError for server errors.
 */
package com.meltevel.intellectualproperty.mvp.deviceauth.contract;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.bean.deviceauth.DeviceAuth;
import com.meltevel.intellectualproperty.bean.deviceauth.DeviceAuthType;

import java.util.List;

public interface DeviceAuthView extends BaseCallback {
  void showAuthTypes(List<DeviceAuthType> authTypes);
  
  void showAuthDevices(List<DeviceAuth> authDevices);
  
  void showAuthSaved();
  
  void hideLoading();
  
  void showMessage(String message);
  
  void showError(String error);
}
