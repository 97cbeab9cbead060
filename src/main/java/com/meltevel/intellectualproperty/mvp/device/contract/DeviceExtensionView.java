/*
 * Screen callbacks for a DeviceExtension list: a loading state, an error, the list itself, and the
 * general hide-loading, message and error calls, with no empty state.
 */
package com.meltevel.intellectualproperty.mvp.device.contract;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.bean.device.DeviceExtension;

import java.util.List;

public interface DeviceExtensionView extends BaseCallback {
  void showExtensionLoading();
  
  void showExtensionError(String error);
  
  void showExtensions(List<DeviceExtension> extensions);
  
  void hideLoading();
  
  void showMessage(String message);
  
  void showError(String error);
}
