/*
 * Screen callbacks for a device control command: success, an error text, dismissing the loading
 * state and a plain message, on top of BaseCallback.
 */
package com.meltevel.intellectualproperty.mvp.device.contract;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;

public interface DeviceControlView extends BaseCallback {
  void showControlSuccess();
  
  void showControlError(String error);
  
  void hideLoading();
  
  void showMessage(String message);
}
