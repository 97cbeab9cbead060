package com.meltevel.intellectualproperty.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * The app only clears this table (App.clearUserData).
 */
@Entity
public class UserCustom {
    @Id
    private Long id;

    @Generated(hash = 968458664)
    public UserCustom(Long id) {
        this.id = id;
    }

    @Generated(hash = 684364815)
    public UserCustom() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
