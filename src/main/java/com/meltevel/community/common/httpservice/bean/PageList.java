/*
 * Holds one page of a paged result: the current page number, the page count and that page's items,
 * filled in through setters.
 */
package com.meltevel.community.common.httpservice.bean;

import java.util.List;

/**
 * 分页数据
 */
public class PageList<T> {

    private int currentPage;
    private int pageCount;
    private List<T> data;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
