/*
 * Screen callbacks for records, where showRecords passes no data; records also have their own
 * loading, error and empty states, and the screen's LifecycleOwner is exposed.
 */
package com.meltevel.intellectualproperty.mvp.device.contract;

import androidx.lifecycle.LifecycleOwner;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;

public interface DeviceRecordView extends BaseCallback {
  void showRecords();

  void showRecordLoading();

  void hideRecordLoading();

  void hideLoading();

  void showMessage(String message);

  void showRecordError();

  LifecycleOwner getLifecycleOwner();

  void showRecordEmpty();
}
