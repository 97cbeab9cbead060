/*
 * Screen callbacks for DeviceParking data: an info text, a parking error, the list or an empty
 * state, and the general hide-loading, message and error calls.
 */
package com.meltevel.intellectualproperty.mvp.device.contract;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.bean.device.DeviceParking;

import java.util.List;

public interface DeviceParkingView extends BaseCallback {
  void showParkingInfo(String info);
  
  void showParkingError(String error);
  
  void showParkings(List<DeviceParking> parkings);
  
  void showParkingEmpty();
  
  void hideLoading();
  
  void showMessage(String message);
  
  void showError(String error);
}
