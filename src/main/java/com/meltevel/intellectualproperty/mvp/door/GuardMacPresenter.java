/*
 * Extends OpenDoorHelper so that the door controllers it learns about are kept in the local
 * GuardBean table, and so that door events are forwarded to an OpenDoorPresenter through
 * GuardDoorModel. Each override calls the superclass first and then adds its own step. Saves and
 * clears go to the greenDAO table, a received MAC starts a record query, and an open result is
 * turned into an OpenDoorInfo record.
 */
package com.meltevel.intellectualproperty.mvp.door;

import com.meltevel.community.common.util.SPUtils;
import com.meltevel.door.OpenDoorHelper;
import com.meltevel.door.bean.OpenDoorInfo;
import com.meltevel.door.bean.OpenDoorResult;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.bean.GuardMac;
import com.meltevel.intellectualproperty.greendao.entity.GuardBean;
import com.meltevel.intellectualproperty.greendao.gen.GuardBeanDao;
import com.meltevel.intellectualproperty.mvp.door.contract.GuardDoorBase;
import com.meltevel.intellectualproperty.mvp.door.contract.GuardDoorModel;
import com.meltevel.intellectualproperty.door.presenter.OpenDoorPresenter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class GuardMacPresenter extends OpenDoorHelper implements GuardDoorBase {
  /**
   * Built with the application context and this helper, so it is ready before any door event can
   * be forwarded.
   */
  private GuardDoorModel presenter = new OpenDoorPresenter(App.getInstance(), this);


  @Override
  public void clearGuardMacs() {
    super.clearGuardMacs();
    AppSession.getInstance().getDaoSession().getGuardBeanDao().deleteAll();
  }



  @Override
  public List<GuardMac> getGuardMacs() {
    // Reads every stored row with no filter and lets GuardBean turn them into GuardMac objects.
    List<GuardBean> list = AppSession.getInstance().getDaoSession().getGuardBeanDao().queryBuilder().build().list();
    return GuardBean.formatGuardMacList(list);
  }



  @Override
  public void saveGuardMac(GuardMac guardDoor) {
    super.saveGuardMac(guardDoor);

    AbstractDao<GuardBean, Long> userDao = AppSession.getInstance().getDaoSession().getGuardBeanDao();
    // only store the device when no saved entry matches its serial number
    QueryBuilder<GuardBean> qb = userDao.queryBuilder().where(GuardBeanDao.Properties.Sn.eq(guardDoor.getSn()));
    // A null serial skips the lookup and always inserts, so entries without a serial can repeat.
    if (guardDoor.getSn() == null || qb.list() == null || qb.list().size() == 0) {
      GuardBean guardBean = new GuardBean();
      guardBean.setBuName(guardDoor.getBuName());
      guardBean.setDcn(guardDoor.getDcn());
      guardBean.setDcName(guardDoor.getDcName());
      guardBean.setDeviceId(guardDoor.getDeviceId());
      guardBean.setDeviceName(guardDoor.getDeviceName());
      guardBean.setDname(guardDoor.getDname());
      guardBean.setSn(guardDoor.getSn());
      guardBean.setDtype(guardDoor.getDtype());
      guardBean.setYzxUserId(guardDoor.getYzxUserId());
      guardBean.setHobotType(guardDoor.getHobotType());
      guardBean.setMun(guardDoor.getMun());
      userDao.insert(guardBean);
    }
  }



  @Override
  public void onMacReceived(String mac) {
    super.onMacReceived(mac);
    // The start number comes from the NumByte preference and is 0 when it was never stored.
    int beginNum = SPUtils.getInstance().getInt("NumByte", 0);
    presenter.queryOpenRecords(mac, beginNum);
  }



  @Override
  public void onOpenError(OpenDoorHelper.ErrorEvent errorEvent) {
    super.onOpenError(errorEvent);
    presenter.showOpenError(errorEvent);
  }


  @Override
  public void onOpenResult(OpenDoorResult openStatus) {
    super.onOpenResult(openStatus);
    OpenDoorInfo doorInfo = new OpenDoorInfo();
    // Colons are removed from the MAC, so AA:BB:CC becomes AABBCC.
    doorInfo.setBleMac(openStatus.getBleMac().replace(":", ""));
    // The open time is kept in whole seconds; 5,250 ms becomes 5.
    doorInfo.setOpenTime(System.currentTimeMillis() / 1000L);
    doorInfo.setMobile(App.getInstance().getCurrentUser().getMobile());
    doorInfo.setOpenStatus(openStatus.getOpenStatus().getVal());
    presenter.saveOpenRecord(doorInfo);
  }
}
