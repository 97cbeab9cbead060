/*
 * Screen callbacks for a DeviceMeterLog list, plus hide-loading, message and error calls; there is
 * no separate empty state.
 */
package com.meltevel.intellectualproperty.mvp.device.contract;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.bean.device.DeviceMeterLog;

import java.util.List;

public interface DeviceMeterLogView extends BaseCallback {
  void hideLoading();
  
  void showMessage(String message);
  
  void showError(String error);
  
  void showMeterLogs(List<DeviceMeterLog> meterLogs);
}
