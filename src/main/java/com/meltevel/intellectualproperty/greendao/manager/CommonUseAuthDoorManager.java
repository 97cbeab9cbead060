/*
 * Keeps, in the local greenDAO database, a per-user list of frequently used access doors keyed by
 * property unit id and pmuid, and reconciles it with the doors the user is currently authorized
 * for. filterAuthorizedDoors reads the stored rows through queryDoors, returns those still
 * authorized and removes the rest through deleteDoors. hasDoor, insertDoor and deleteDoor work on
 * single doors by sn. Every call reaches the DAO through the AppSession singleton, so that session
 * must be ready before any method runs.
 */
package com.meltevel.intellectualproperty.greendao.manager;

import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.bean.door.AuthDoor;
import com.meltevel.intellectualproperty.greendao.entity.CommonUseAuthDoor;
import com.meltevel.intellectualproperty.greendao.gen.CommonUseAuthDoorDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class CommonUseAuthDoorManager {
    private static CommonUseAuthDoorManager instance;

    private void deleteDoors(List<CommonUseAuthDoor> doors) {
        AppSession.getInstance().getDaoSession().getCommonUseAuthDoorDao().deleteInTx(doors);
    }

    /**
     * Both ids arrive as strings and go through Integer.parseInt, so a null or non-numeric value
     * throws NumberFormatException; matching rows come back in ascending Id order.
     */
    private List<CommonUseAuthDoor> queryDoors(String punitId, String pmuid) {
        return AppSession.getInstance().getDaoSession().getCommonUseAuthDoorDao().queryBuilder()
                .where(CommonUseAuthDoorDao.Properties.Pmuid.eq(Integer.parseInt(pmuid)),
                        CommonUseAuthDoorDao.Properties.PunitId.eq(Integer.parseInt(punitId)))
                .orderAsc(CommonUseAuthDoorDao.Properties.Id)
                .list();
    }

    public static CommonUseAuthDoorManager getInstance() {
        if (instance == null) {
            synchronized (CommonUseAuthDoorManager.class) {
                if (instance == null)
                    instance = new CommonUseAuthDoorManager();
            }
        }

        return instance;
    }

    public List<AuthDoor> filterAuthorizedDoors(List<AuthDoor> authDoors, String punitId, String pmuid) {
        List<CommonUseAuthDoor> commonDoors = queryDoors(punitId, pmuid);
        // With nothing stored there is nothing to filter or prune, so a new empty list is returned
        // without touching the database.
        if (commonDoors == null || commonDoors.isEmpty()) return new ArrayList<>();

        // A null or empty authorized list means none of the stored doors is still valid, so every
        // stored row for this unit and user is deleted.
        if (authDoors == null || authDoors.isEmpty()) {
            deleteDoors(commonDoors);
            return new ArrayList<>();
        }

        List<AuthDoor> filterDoors = new ArrayList<>();
        List<CommonUseAuthDoor> deleteDoors = new ArrayList<>();
        for (CommonUseAuthDoor door : commonDoors) {
            // Matched rows are rebuilt as AuthDoor objects with the last flag set to true, keeping
            // stored Id order; unmatched rows are collected and removed together in one
            // transaction afterwards.
            if (authDoors.contains(door))
                filterDoors.add(new AuthDoor(door.getSn(), door.getDname(), door.getDcName(), true));
            else
                deleteDoors.add(door);
        }

        deleteDoors(deleteDoors);
        return filterDoors;
    }

    /**
     * Removes every row matching unit, user and sn, duplicates included, in a single transaction;
     * no match means an empty delete.
     */
    public void deleteDoor(int punitId, int pmuid, String sn) {
        AbstractDao abstractDao = AppSession.getInstance().getDaoSession().getCommonUseAuthDoorDao();
        List<CommonUseAuthDoor> list = abstractDao.queryBuilder()
                .where(CommonUseAuthDoorDao.Properties.Pmuid.eq(pmuid),
                        CommonUseAuthDoorDao.Properties.PunitId.eq(punitId),
                        CommonUseAuthDoorDao.Properties.Sn.eq(sn))
                .list();
        abstractDao.deleteInTx(list);
    }

    public boolean hasDoor(int punitId, int pmuid, String sn) {
        List<CommonUseAuthDoor> doors = AppSession.getInstance().getDaoSession().getCommonUseAuthDoorDao().queryBuilder()
                .where(CommonUseAuthDoorDao.Properties.Pmuid.eq(pmuid),
                        CommonUseAuthDoorDao.Properties.PunitId.eq(punitId),
                        CommonUseAuthDoorDao.Properties.Sn.eq(sn))
                .limit(1)
                .list();
        // The query is capped at one row, so this only answers whether at least one matching row
        // exists.
        return doors != null && doors.size() > 0;
    }

    /**
     * No duplicate check is made here; hasDoor is the way to test for an existing sn row first.
     */
    public void insertDoor(CommonUseAuthDoor door) {
        AppSession.getInstance().getDaoSession().getCommonUseAuthDoorDao().insert(door);
    }
}
