package com.meltevel.intellectualproperty.em.common;

/**
 * What a list request is for: the first load, a pull-down refresh or the next page.
 */
public enum RefreshStateEm {
    INIT,
    REFRESH,
    MORE
}
