/*
 * Screen callbacks for device information text, which can arrive as info, an error, a warning or a
 * message, plus hide-loading.
 */
package com.meltevel.intellectualproperty.mvp.device.contract;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;

public interface DeviceInfoView extends BaseCallback {
  void hideLoading();
  
  void showMessage(String message);
  
  void showInfo(String info);
  
  void showInfoError(String error);
  
  void showInfoWarning(String warning);
  
  void showInfoMessage(String message);
}
