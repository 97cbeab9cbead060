/*
 * Screen callbacks for two lists on one screen, PatrolMgRegion regions and DeviceType entries,
 * each with its own empty state and loading dismissal. Only regions have a loading start and an
 * error given as a numeric code, and getLifecycleOwner exposes the screen's lifecycle.
 */
package com.meltevel.intellectualproperty.mvp.device.contract;

import androidx.lifecycle.LifecycleOwner;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.bean.device.DeviceType;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRegion;

import java.util.List;

public interface PatrolRegionView extends BaseCallback {

  LifecycleOwner getLifecycleOwner();

  void showRegionLoading();

  void hideRegionLoading();

  void showRegionError(int code);

  void showRegionEmpty();

  void showRegions(List<PatrolMgRegion> regions);

  void showDeviceTypes(List<DeviceType> deviceTypes);

  void showDeviceTypeEmpty();

  void hideDeviceTypeLoading();

  void hideLoading();

  void showMessage(String message);

  void showError(String error);
}
