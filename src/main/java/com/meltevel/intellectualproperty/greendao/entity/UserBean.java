package com.meltevel.intellectualproperty.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 当前登录用户 (USER_BEAN). Parsed from the login reply, so the field names are the reply's keys.
 * The first stored row is the current user.
 */
@Entity
public class UserBean {
    @Id(autoincrement = true)
    private Long id;
    private String punitId;
    private String punitName;
    private String pmuid;
    private String realName;
    private String punitAddr;
    private String alias;
    private String aliasType;
    private String mobile;
    private String isUploadSn;
    private String ryToken;
    @Generated(hash = 1659743655)
    public UserBean(Long id, String punitId, String punitName, String pmuid, String realName, String punitAddr,
            String alias, String aliasType, String mobile, String isUploadSn, String ryToken) {
        this.id = id;
        this.punitId = punitId;
        this.punitName = punitName;
        this.pmuid = pmuid;
        this.realName = realName;
        this.punitAddr = punitAddr;
        this.alias = alias;
        this.aliasType = aliasType;
        this.mobile = mobile;
        this.isUploadSn = isUploadSn;
        this.ryToken = ryToken;
    }
    @Generated(hash = 1203313951)
    public UserBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getPunitId() {
        return this.punitId;
    }
    public void setPunitId(String punitId) {
        this.punitId = punitId;
    }
    public String getPunitName() {
        return this.punitName;
    }
    public void setPunitName(String punitName) {
        this.punitName = punitName;
    }
    public String getPmuid() {
        return this.pmuid;
    }
    public void setPmuid(String pmuid) {
        this.pmuid = pmuid;
    }
    public String getRealName() {
        return this.realName;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public String getPunitAddr() {
        return this.punitAddr;
    }
    public void setPunitAddr(String punitAddr) {
        this.punitAddr = punitAddr;
    }
    public String getAlias() {
        return this.alias;
    }
    public void setAlias(String alias) {
        this.alias = alias;
    }
    public String getAliasType() {
        return this.aliasType;
    }
    public void setAliasType(String aliasType) {
        this.aliasType = aliasType;
    }
    public String getMobile() {
        return this.mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getIsUploadSn() {
        return this.isUploadSn;
    }
    public void setIsUploadSn(String isUploadSn) {
        this.isUploadSn = isUploadSn;
    }
    public String getRyToken() {
        return this.ryToken;
    }
    public void setRyToken(String ryToken) {
        this.ryToken = ryToken;
    }
}
