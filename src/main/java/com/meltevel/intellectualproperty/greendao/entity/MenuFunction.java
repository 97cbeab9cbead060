package com.meltevel.intellectualproperty.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * The app only clears this table, at logout (LoginNavigator).
 */
@Entity
public class MenuFunction {
    @Id
    private Long id;

    @Generated(hash = 1273067984)
    public MenuFunction(Long id) {
        this.id = id;
    }

    @Generated(hash = 660499)
    public MenuFunction() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
