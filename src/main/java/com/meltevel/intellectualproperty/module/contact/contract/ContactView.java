package com.meltevel.intellectualproperty.module.contact.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.Contact;

import java.util.List;

/**
 * Screen callbacks for the contact list; the loading tip (showToast/hideProgress) and the context
 * the presenter uses come from BaseView.
 */
public interface ContactView extends BaseView {

    /**
     * 显示通讯录
     * @param contacts
     */
    void showContacts(List<Contact> contacts);

    /**
     * 显示错误信息
     *
     * @param msg 错误消息
     */
    void showLoadError(String msg);
}
