/*
 * Screen callbacks for DeviceFtm entries: the list, an empty state, a single key and value after
 * an edit, and an error that carries both a code and a message. getLifecycleOwner hands out the
 * screen's lifecycle.
 */
package com.meltevel.intellectualproperty.mvp.device.contract;

import androidx.lifecycle.LifecycleOwner;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.bean.device.DeviceFtm;

import java.util.List;

public interface DeviceFtmView extends BaseCallback {

  LifecycleOwner getLifecycleOwner();

  void showFtms(List<DeviceFtm> ftms);

  void showFtmEdit(String key, String value);

  void showFtmError(String code, String message);

  void showFtmEmpty();

  void hideLoading();

  void showMessage(String message);
}
