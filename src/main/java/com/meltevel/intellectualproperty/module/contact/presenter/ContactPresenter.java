/*
 * Loads the contact list for a ContactView through ContactService, dropping entries without a
 * mobile number before showing the rest. The view is held directly and cleared in onDestroy;
 * loadContacts and its callbacks check it first, so a reply after destruction does nothing. When
 * showLoading is set, the geting text is shown through showToast and later dismissed with
 * hideProgress.
 */
package com.meltevel.intellectualproperty.module.contact.presenter;

import com.alibaba.fastjson.JSON;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.api.ContactService;
import com.meltevel.intellectualproperty.bean.Contact;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.module.contact.contract.ContactLoadView;
import com.meltevel.intellectualproperty.module.contact.contract.ContactView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.Iterator;
import java.util.List;

public class ContactPresenter implements ContactLoadView {

    private ContactService dataManager;
    private ContactView view;

    public ContactPresenter(ContactView mView) {
        this.view = mView;
        dataManager = ContactService.getInstance();
    }

    @Override
    public void onDestroy() {
        // Clearing the view is what stops late callbacks from touching a destroyed screen.
        view = null;
    }

    @Override
    public void loadContacts(boolean showLoading, String keyword) {
        if (view == null)
            return;
        UserBean user = App.getInstance().getCurrentUser();
        // Without a user nothing is requested and no tip is shown.
        if (user == null)
            return;
        // The tip is raised here, before the request, rather than in onStart, which is left empty.
        if (showLoading)
            view.showToast(view.getContext2().getString(R.string.geting));
        String punitId = user.getPunitId();
        String uid = user.getPmuid();

        dataManager.getContacts(view.getContext2(), punitId, uid, keyword, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String msg) {
                if (view == null)
                    return;
                view.showLoadError(msg);
                if (showLoading)
                    view.hideProgress();
            }

            @Override
            public void onComplete(String response) {
                if (view == null)
                    return;
                List<Contact> contacts = JSON.parseArray(response, Contact.class);
                // 去掉没有手机号的联系人
                final Iterator<Contact> iterator = contacts.iterator();
                // Removing through the iterator avoids a ConcurrentModificationException; of three
                // contacts where only the second has an empty mobile, two are shown.
                while (iterator.hasNext()) {
                    String mobile = iterator.next().getMobile();
                    if (StringUtils.isEmpty(mobile))
                        iterator.remove();
                }
                view.showContacts(contacts);
                if (showLoading)
                    view.hideProgress();
            }
        });
    }
}
