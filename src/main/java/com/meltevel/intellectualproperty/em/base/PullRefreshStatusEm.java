package com.meltevel.intellectualproperty.em.base;

/**
 * What a pull-to-refresh list request is for: the first load, a refresh or the next page.
 */
public enum PullRefreshStatusEm {
    INIT,
    REFRESH,
    LOADMORE
}
