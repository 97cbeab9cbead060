/*
 * Callbacks for an authorized door selected or removed at a list position, passing that AuthDoor.
 */
package com.meltevel.intellectualproperty.mvp.door.contract;

import com.meltevel.intellectualproperty.base.mvp.BaseMvpView;
import com.meltevel.intellectualproperty.bean.door.AuthDoor;

public interface AuthDoorItemView extends BaseMvpView {
  void onAuthDoorSelected(int position, AuthDoor authDoor);

  void onAuthDoorRemoved(int position, AuthDoor authDoor);
}
