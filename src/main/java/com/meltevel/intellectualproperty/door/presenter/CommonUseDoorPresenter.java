/*
 * Adds a door to, or removes it from, the current user's locally stored common-use list, then
 * reports the outcome to an AuthDoorItemListener. Each operation checks for a logged-in user on
 * the calling thread and shows a toast. It then runs a database check-and-write through
 * ThreadUtils after a 300 ms delay, and the result comes back through onFail or onSuccess. Rows
 * are keyed by unit id, pmuid and door serial, with both ids parsed from the user's string fields.
 * onDestroy clears the view, and every callback returns early when the view is null, so results
 * that arrive late are dropped.
 */
package com.meltevel.intellectualproperty.door.presenter;

import com.meltevel.community.common.util.ThreadUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.bean.door.AuthDoor;
import com.meltevel.intellectualproperty.greendao.entity.CommonUseAuthDoor;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.greendao.manager.CommonUseAuthDoorManager;
import com.meltevel.intellectualproperty.mvp.door.contract.AuthDoorItemListener;
import com.meltevel.intellectualproperty.mvp.door.contract.AuthDoorItemView;
import com.meltevel.intellectualproperty.utils.exception.BizException;

import java.util.concurrent.TimeUnit;

public class CommonUseDoorPresenter implements AuthDoorItemView {
    /**
     * Nulled by onDestroy and checked before every UI call, including inside the delayed
     * background callbacks.
     */
    private AuthDoorItemListener view;
    private CommonUseAuthDoorManager daoManager;

    public CommonUseDoorPresenter(AuthDoorItemListener view) {
        this.view = view;
        daoManager = CommonUseAuthDoorManager.getInstance();
    }

    /**
     * 设置为常用门禁
     *
     * @param position 在列表中的位置
     * @param authDoor 门禁实体
     */
    @Override
    public void onAuthDoorSelected(final int position, final AuthDoor authDoor) {
        if (view == null) return;

        // The task captures this user as a final variable, so the background work uses this same
        // user object even after the 300 ms delay.
        final UserBean user = App.getInstance().getCurrentUser();
        if (user == null) {
            view.showError("修改失败");
            return;
        }
        view.showToast("修改中...");
        ThreadUtils.executeDelayed(new ThreadUtils.ThreadTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // Integer.parseInt throws NumberFormatException for a non-numeric unit id or
                // pmuid, and that happens inside the background task.
                boolean isExists = daoManager.hasDoor(Integer.parseInt(user.getPunitId()), Integer.parseInt(user.getPmuid()), authDoor.getSn());
                // This path never inserts a second row for a key that already exists. The key is
                // the same unit id, pmuid and serial.
                if (isExists) {
                    // This message is what onFail passes to showError.
                    throw new BizException("已经在常用钥匙里了");
                }
                // 插入一条新数据
                CommonUseAuthDoor door = new CommonUseAuthDoor();
                door.setSn(authDoor.getSn());
                door.setDname(authDoor.getDname());
                door.setDcName(authDoor.getDcName());
                door.setPunitId(Integer.parseInt(user.getPunitId()));
                door.setPmuid(Integer.parseInt(user.getPmuid()));

                daoManager.insertDoor(door);

                return null;
            }

            @Override
            public void onFail(Throwable t) {
                if (view == null) return;

                view.showError(t.getMessage());
                view.hideProgress();
            }

            @Override
            public void onSuccess(Object result) {
                if (view == null) return;

                view.onAuthDoorChanged(position, authDoor);
                view.hideProgress();
            }
        }, 300L, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * 取消常用门禁
     *
     * @param position 在列表中的位置
     * @param authDoor 门禁实体
     */
    @Override
    public void onAuthDoorRemoved(final int position, final AuthDoor authDoor) {
        if (view == null) return;

        final UserBean user = App.getInstance().getCurrentUser();
        if (user == null) {
            view.showError("修改失败");
            return;
        }
        view.showToast("修改中...");
        ThreadUtils.executeDelayed(new ThreadUtils.ThreadTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // Removal needs an existing row; a missing row throws, so deleteDoor is not
                // reached.
                boolean isExists = daoManager.hasDoor(Integer.parseInt(user.getPunitId()), Integer.parseInt(user.getPmuid()), authDoor.getSn());
                if (!isExists) {
                    throw new BizException("数据不存在");
                }
                daoManager.deleteDoor(Integer.parseInt(user.getPunitId()), Integer.parseInt(user.getPmuid()), authDoor.getSn());

                return null;
            }

            @Override
            public void onFail(Throwable t) {
                if (view == null) return;

                // Unlike the add path, every failure shows the same fixed message, including the
                // missing-row case, whatever the exception says.
                view.showError("修改失败");
                view.hideProgress();
            }

            @Override
            public void onSuccess(Object result) {
                if (view == null) return;

                view.onAuthDoorAdded(position, authDoor);
                view.hideProgress();
            }
        }, 300L, TimeUnit.MILLISECONDS);
    }
}
