package com.meltevel.intellectualproperty.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * The app only clears this table, at logout (LoginNavigator).
 */
@Entity
public class HistoryWorkbench {
    @Id
    private Long id;

    @Generated(hash = 69934999)
    public HistoryWorkbench(Long id) {
        this.id = id;
    }

    @Generated(hash = 1656085175)
    public HistoryWorkbench() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
