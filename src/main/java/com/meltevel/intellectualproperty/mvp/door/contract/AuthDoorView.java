/*
 * Screen callbacks for authorized doors: a save by mac, name and guard name, a per-door result
 * text, the list, an empty state, loading, an error, or a titled message.
 */
package com.meltevel.intellectualproperty.mvp.door.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.door.AuthDoor;

import java.util.List;

public interface AuthDoorView extends BaseView {
  void showAuthDoorSaved(String mac, String name, String guardName);

  void showAuthDoorLoading();

  void showAuthDoorResult(String mac, String name, String msgs);

  void showAuthDoors(List<AuthDoor> list);

  void showAuthDoorEmpty();

  void showAuthDoorError(String error);

  void showAuthDoorInfo(String title, String message);
}
