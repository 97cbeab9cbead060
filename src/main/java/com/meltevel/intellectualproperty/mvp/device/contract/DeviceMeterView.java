/*
 * Screen callbacks for a DeviceMeter list: a meter error, an empty state and the list itself, plus
 * the general hide-loading, message and error calls.
 */
package com.meltevel.intellectualproperty.mvp.device.contract;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.bean.device.DeviceMeter;

import java.util.List;

public interface DeviceMeterView extends BaseCallback {
  void showMeterError(String error);
  
  void showMeterEmpty();
  
  void showMeters(List<DeviceMeter> meters);
  
  void hideLoading();
  
  void showMessage(String message);
  
  void showError(String error);
}
