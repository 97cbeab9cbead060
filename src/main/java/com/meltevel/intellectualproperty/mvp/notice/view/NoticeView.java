/*
 * Callbacks NoticePresenter drives: a page of notices, a loading dialog with its text, and error
 * or plain messages.
 */
package com.meltevel.intellectualproperty.mvp.notice.view;

import com.meltevel.intellectualproperty.bean.notice.Notice;

import java.util.List;

/**
 * 内部公告列表
 */
public interface NoticeView {

    void showNoticeList(List<Notice> notices);

    void showLoading(String msg);

    void hideLoading();

    void onError(String msg);

    void showMessage(String msg);
}
