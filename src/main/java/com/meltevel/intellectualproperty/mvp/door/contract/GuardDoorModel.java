/*
 * Operations GuardMacPresenter forwards door events to: saving an open record, querying records
 * for a MAC from a start number, and showing an open error.
 */
package com.meltevel.intellectualproperty.mvp.door.contract;

import com.meltevel.door.OpenDoorHelper;
import com.meltevel.door.bean.OpenDoorInfo;

public interface GuardDoorModel {
  void saveOpenRecord(OpenDoorInfo openDoorInfo);
  
  void queryOpenRecords(String mac, int beginNum);
  
  void showOpenError(OpenDoorHelper.ErrorEvent errorEvent);
}
