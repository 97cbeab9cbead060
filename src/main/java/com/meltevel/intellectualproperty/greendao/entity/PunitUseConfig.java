package com.meltevel.intellectualproperty.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * The app only clears this table, at logout (LoginNavigator).
 */
@Entity
public class PunitUseConfig {
    @Id
    private Long id;

    @Generated(hash = 1146255908)
    public PunitUseConfig(Long id) {
        this.id = id;
    }

    @Generated(hash = 55909852)
    public PunitUseConfig() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
