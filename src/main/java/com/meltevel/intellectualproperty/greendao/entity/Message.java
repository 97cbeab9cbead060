package com.meltevel.intellectualproperty.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * The app only clears this table, at logout (LoginNavigator).
 */
@Entity
public class Message {
    @Id
    private Long id;

    @Generated(hash = 209116853)
    public Message(Long id) {
        this.id = id;
    }

    @Generated(hash = 637306882)
    public Message() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
