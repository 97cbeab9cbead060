package com.meltevel.intellectualproperty.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * The app only clears this table, at logout when the permissions are cleared too.
 */
@Entity
public class FunctionAuth {
    @Id
    private Long id;

    @Generated(hash = 399134748)
    public FunctionAuth(Long id) {
        this.id = id;
    }

    @Generated(hash = 607948735)
    public FunctionAuth() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
