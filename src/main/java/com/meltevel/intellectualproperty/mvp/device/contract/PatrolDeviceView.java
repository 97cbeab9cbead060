/*
 * Screen callbacks for PatrolDeviceInfo items; the error takes a numeric code rather than text,
 * and the empty state takes a message text.
 */
package com.meltevel.intellectualproperty.mvp.device.contract;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDeviceInfo;

import java.util.List;

public interface PatrolDeviceView extends BaseCallback
{
  void showPatrolDevices(List<PatrolDeviceInfo> devices);
  
  void showPatrolError(int code);
  
  void showPatrolEmpty(String message);
  
  void hideLoading();
  
  void showMessage(String message);
  
  void showError(String error);
}
