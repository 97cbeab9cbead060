/*
 * Callbacks for an authorized door added or changed at a list position, each passing the AuthDoor
 * involved.
 */
package com.meltevel.intellectualproperty.mvp.door.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.door.AuthDoor;

public interface AuthDoorItemListener extends BaseView {
  void onAuthDoorAdded(int position, AuthDoor authDoor);

  void onAuthDoorChanged(int position, AuthDoor authDoor);
}
