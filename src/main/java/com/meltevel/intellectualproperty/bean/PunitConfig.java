/*
 * Holds one flag; it reads false when unset, so rules stay off unless the value says true.
 */
package com.meltevel.intellectualproperty.bean;

/**
 * 项目配置；ruleEnable 为 true 时启用住户出入规则
 */
public class PunitConfig {
    private boolean ruleEnable;

    public boolean isRuleEnable() {
        return ruleEnable;
    }

    public void setRuleEnable(boolean ruleEnable) {
        this.ruleEnable = ruleEnable;
    }
}
