/*
 * Contract for loading the contact list; through BasePresenter2 it also brings onDestroy, which
 * ContactPresenter overrides.
 */
package com.meltevel.intellectualproperty.module.contact.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface ContactLoadView extends BasePresenter2 {
    /**
     * 加载通讯录
     * @param showLoading
     * @param keyword
     */
    void loadContacts(boolean showLoading, String keyword);
}
