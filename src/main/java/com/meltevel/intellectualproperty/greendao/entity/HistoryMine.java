package com.meltevel.intellectualproperty.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * The app only clears this table, at logout (LoginNavigator).
 */
@Entity
public class HistoryMine {
    @Id
    private Long id;

    @Generated(hash = 959060798)
    public HistoryMine(Long id) {
        this.id = id;
    }

    @Generated(hash = 1577149929)
    public HistoryMine() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
