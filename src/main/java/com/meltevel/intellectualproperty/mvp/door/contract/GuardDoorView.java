/*
 * Screen callbacks for one guard door's name, serial and device id, and whether it is open.
 */
package com.meltevel.intellectualproperty.mvp.door.contract;

import com.meltevel.intellectualproperty.base.mvp.BaseMvpView;

public interface GuardDoorView extends BaseMvpView {
  void showGuardDoorInfo(String name, String sn, String deviceId);

  void showGuardDoorState(boolean isOpen);
}
