/*
 * Process-wide holder for session state, reached through a double-checked singleton. Plain fields
 * are stored by setters and returned as they are, config objects are created on first access, and
 * the current user and auth config are read back from local storage.
 */
package com.meltevel.intellectualproperty;

import com.alibaba.fastjson.JSON;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.auth.AuthConfig;
import com.meltevel.intellectualproperty.bean.PunitConfig;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDevice;
import com.meltevel.intellectualproperty.bean.user.UserFace;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.greendao.gen.GreenDaoSession;
import com.meltevel.intellectualproperty.utils.DbTools;

import java.util.List;
import java.util.Map;

/**
 * Description: 全局Session
 */
public class AppSession {
    /**
     * volatile makes the double-checked lock in getInstance hand a fully constructed AppSession to
     * other threads.
     */
    private static volatile AppSession instance;

    private AppSession() {
    }

    public static AppSession getInstance() {
        if (instance == null) {
            synchronized (AppSession.class) {
                if (instance == null) {
                    instance = new AppSession();
                }
            }
        }
        return instance;
    }

    /**
     * Null until setDaoSession is called; getCurrentUser dereferences it, so it must be set first.
     */
    private GreenDaoSession daoSession;

    private UserFace userFace;

    private Map<String, PatrolDevice> patrolDevices;

    private int count;

    private PunitConfig punitConfig;

    private AuthConfig authConfig;

    public AuthConfig getAuthConfig() {
        // Never returns null: the first call creates an empty AuthConfig, and later calls return
        // it or whatever loadAuthConfig stored.
        if (authConfig == null) {
            authConfig = new AuthConfig();
        }
        return authConfig;
    }

    public GreenDaoSession getDaoSession() {
        return daoSession;
    }

    public Map<String, PatrolDevice> getPatrolDevices() {
        return patrolDevices;
    }

    public PunitConfig getPunitConfig() {
        if (punitConfig == null) {
            punitConfig = new PunitConfig();
        }
        return punitConfig;
    }

    public int getCount() {
        return count;
    }

    public UserBean getCurrentUser() {
        List<UserBean> list = AppSession.getInstance().getDaoSession().getUserBeanDao().queryBuilder().build().list();
        // Returns the first row of an unfiltered, unordered query, or null when the table is
        // empty.
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public UserFace getUserFace() {
        return userFace;
    }

    public AuthConfig loadAuthConfig() {
        // If the key is absent, nothing is read. Empty stored text returns null without touching
        // the field. A parse failure is printed and leaves the field as it was, while a failure in
        // injectMap leaves the freshly parsed object in place.
        if (DbTools.contains("accountConfig")) {
            Object object =  DbTools.get("accountConfig", "");
            String accountConfig = object.toString();
            if (StringUtils.isEmpty(accountConfig)) return null;
            try {
                authConfig = JSON.parseObject(accountConfig, AuthConfig.class);
                authConfig.injectMap();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return authConfig;
    }

    public void setDaoSession(GreenDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public void setPatrolDevices(Map<String, PatrolDevice> patrolDevices) {
        this.patrolDevices = patrolDevices;
    }

    public void setPunitConfig(PunitConfig punitConfig) {
        this.punitConfig = punitConfig;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUserFace(UserFace userFace) {
        this.userFace = userFace;
    }
}
