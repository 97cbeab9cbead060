/*
 * Screen callbacks for a DeviceDoor list: its own loading, error and empty states, the list
 * itself, and the general hide-loading, message and error calls.
 */
package com.meltevel.intellectualproperty.mvp.device.contract;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.bean.device.DeviceDoor;

import java.util.List;

public interface DeviceDoorView extends BaseCallback {
  void showDoorLoading();
  
  void showDoorError(String error);
  
  void showDoorEmpty();
  
  void showDoors(List<DeviceDoor> doors);
  
  void hideLoading();
  
  void showMessage(String message);
  
  void showError(String error);
}
