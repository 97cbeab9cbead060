/*
 * Stores one task id for each combination of property unit, user and patrol point in the local
 * greenDAO table, replacing any earlier value. saveTask deletes the matching rows before inserting
 * the new one, and getTaskId2 reads the value back, so rows written only through saveTask stay
 * unique per key. All DAO access goes through the AppSession singleton.
 */
package com.meltevel.intellectualproperty.greendao.manager;

import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.greendao.entity.PatrolSignCommonUseTaskDB;
import com.meltevel.intellectualproperty.greendao.gen.PatrolSignCommonUseTaskDBDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class PatrolSignCommonUseTaskManager {
    private static PatrolSignCommonUseTaskManager instance;

    public static PatrolSignCommonUseTaskManager getInstance() {
        if (instance == null) {
            synchronized (PatrolSignCommonUseTaskManager.class) {
                if (instance == null)
                    instance = new PatrolSignCommonUseTaskManager();
            }
        }

        return instance;
    }

    /**
     * Deletes all rows for the key in one transaction; with no match the delete is empty.
     */
    public void deleteTask(int punitId, int pmuid, int pointId) {
        AbstractDao abstractDao = AppSession.getInstance().getDaoSession().getPatrolSignCommonUseTaskDBDao();
        List<PatrolSignCommonUseTaskDB> list = abstractDao.queryBuilder()
                .where(PatrolSignCommonUseTaskDBDao.Properties.Pmuid.eq(pmuid),
                        PatrolSignCommonUseTaskDBDao.Properties.PunitId.eq(punitId),
                        PatrolSignCommonUseTaskDBDao.Properties.PointId.eq(pointId))
                .list();
        abstractDao.deleteInTx(list);
    }

    public int getTaskId2(int punitId, int pmuid, int pointId) {
        List<PatrolSignCommonUseTaskDB> tasks = AppSession.getInstance().getDaoSession().getPatrolSignCommonUseTaskDBDao().queryBuilder()
                .where(PatrolSignCommonUseTaskDBDao.Properties.Pmuid.eq(pmuid),
                        PatrolSignCommonUseTaskDBDao.Properties.PunitId.eq(punitId),
                        PatrolSignCommonUseTaskDBDao.Properties.PointId.eq(pointId))
                .list();
        // The taskId of the first matching row is returned, or 0 when none exists, so a stored
        // taskId of 0 cannot be told apart from a missing entry; the query has no ordering, which
        // is why saveTask keeps a single row per key.
        if (tasks != null && tasks.size() > 0)
            return tasks.get(0).getTaskId();

        return 0;
    }

    public void insertTask(PatrolSignCommonUseTaskDB task) {
        AppSession.getInstance().getDaoSession().getPatrolSignCommonUseTaskDBDao().insert(task);
    }

    public void saveTask(int punitId, int pmuid, int pointId, int taskId) {
        // Deleting first keeps the key unique; without it a second save would add another row and
        // getTaskId2 could return the older value.
        deleteTask(punitId, pmuid, pointId);
        PatrolSignCommonUseTaskDB mTaskDB = new PatrolSignCommonUseTaskDB();
        mTaskDB.setPunitId(punitId);
        mTaskDB.setPmuid(pmuid);
        mTaskDB.setPointId(pointId);
        mTaskDB.setTaskId(taskId);
        insertTask(mTaskDB);
    }
}
