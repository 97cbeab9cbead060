/*
 * Shows the full contact list grouped by the first pinyin letter of each name, with a letter side
 * bar for jumping to a group and a tap on a row starting a call intent for that contact's mobile.
 * initView wires the RecyclerView to one contacts list that both the adapter and the title
 * decoration read, then creates the presenter and requests the unfiltered list. The presenter
 * answers through the ContactView callbacks, where showContacts tags, sorts and appends the
 * results to that shared list. The title bar's right button routes to the search screen.
 */
package com.meltevel.intellectualproperty.module.contact.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.util.KeyboardUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.Contact;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.ContactActivityListBinding;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.module.contact.contract.ContactLoadView;
import com.meltevel.intellectualproperty.module.contact.contract.ContactView;
import com.meltevel.intellectualproperty.module.contact.presenter.ContactPresenter;
import com.meltevel.intellectualproperty.module.contact.adapter.ContactListAdapter;
import com.meltevel.intellectualproperty.module.contact.decoration.ContactItemDividerDecoration;
import com.meltevel.intellectualproperty.module.contact.decoration.ContactTitleItemDecoration;
import com.meltevel.widget.letter.LetterSideBar;
import com.meltevel.widget.letter.pinyin.HanziToPinyin3;
import com.meltevel.widget.letter.pinyin.LetterComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/Contact/List")
public class ContactListActivity extends BaseActivity2<ContactActivityListBinding> implements ContactView {

    private ContactLoadView presenter;

    private ContactTitleItemDecoration decoration;

    /**
     * The one list instance handed to both the adapter and ContactTitleItemDecoration; it has to
     * be changed in place, because assigning a new list would leave the decoration reading the old
     * one.
     */
    private List<Contact> contacts;
    private ContactListAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * showContacts rebinds the adapter and sets the empty view only while this is INIT.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;

    private void initLetterSideBar() {
        binding.letterSideBar.setOnTouchLetterChangeListener(new LetterSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(String letter) {
                KeyboardUtils.hideSoftInput(getActivity());

                // The adapter returns -1 when no contact has the touched letter, so the list stays
                // put; otherwise the group's first row is scrolled to the very top.
                int index = adapter.getPositionByLetter(letter.charAt(0));
                if (index != -1)
                    layoutManager.scrollToPositionWithOffset(index, 0);
            }
        });
    }

    private void loadContacts(boolean isInit) {
        // A null keyword asks for the unfiltered list; the search screen passes its typed key here
        // instead.
        presenter.loadContacts(isInit, null);
    }

    /**
     * Each contact gets the uppercased first character of its name's pinyin if that is A to Z,
     * else "#"; an empty pinyin also becomes "#". For example, pinyin "zhang" gives "Z", while a
     * name whose pinyin starts with "1" gives "#".
     */
    private void assignLetters(List<Contact> contacts) {
        if (contacts == null || contacts.isEmpty()) return;

        for (int i = 0; i < contacts.size(); i++) {
            String pinyin = HanziToPinyin3.toPinyin(contacts.get(i).getRealName());
            pinyin = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (pinyin.matches("[A-Z]"))
                contacts.get(i).setLetter(pinyin.toUpperCase());
            else
                contacts.get(i).setLetter("#");
        }
    }

    @Override
    public void hideProgress() {
        hideKeyboard();
    }

    @Override
    public void showToast(String tip) {
        showSuccessToast(tip);
    }

    @Override
    public void showError(String error) {
        showMessage9(error);
    }

    @Override
    public void showContacts(List<Contact> data) {
        if (data == null) data = new ArrayList<>();

        assignLetters(data);
        Collections.sort(data, new LetterComparator());
        // Only the new batch is sorted before appending, so rows already in the list are not
        // merged into its order; the decoration's headers depend on equal letters sitting next to
        // each other.
        contacts.addAll(data);

        switch (refreshState) {
            case INIT:
                adapter.setNewData(contacts);
                // With no contacts, the adapter shows data_empty_view in place of rows.
                adapter.setEmptyView(R.layout.data_empty_view);
                break;
        }
    }

    @Override
    public void showLoadError(String msg) {
        showMessage9(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.onDestroy();
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        ARouter.getInstance()
                .build("/Contact/Search")
                .navigation();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarHelper.adjustTitleBar(this, binding.titleBar);

        layoutManager = new LinearLayoutManager(this);
        contacts = new ArrayList<>();
        decoration = new ContactTitleItemDecoration(this, contacts);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.addItemDecoration(new ContactItemDividerDecoration(getActivity()));
        binding.recyclerView.setItemAnimator(null);
        adapter = new ContactListAdapter(contacts);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Contact contact = (Contact) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.llContainer:
                    startActivity(CallIntents.create(contact.getMobile()));
                    break;
            }
        });
        adapter.bindToRecyclerView(binding.recyclerView);
        initLetterSideBar();
        presenter = new ContactPresenter(this);

        // Set before the load so that the first showContacts call binds the list to the adapter.
        refreshState = RefreshStateEm.INIT;
        loadContacts(true);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
