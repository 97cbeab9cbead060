/*
 * View contract for the person detail screen. It exposes a Context and receives warnings, errors,
 * prompts, plain messages, loading state, a manager member, and the attribute options of a chosen
 * category.
 */
package com.meltevel.intellectualproperty.people.contract;

import android.content.Context;

import com.meltevel.intellectualproperty.bean.ManagerMemberBean;
import com.meltevel.intellectualproperty.bean.common.PeopleAttr;
import com.meltevel.intellectualproperty.bean.common.PeopleAttrType;

import java.util.List;

public interface PeopleDetailView {
	void showWarning(String info);

	void showError(String error);

	Context getContext();

	void showManagerMember(ManagerMemberBean managerMember);

	void showPrompt(String des, String info);

	void showMessage(String msg);

	void hideLoading();

	void showLoading(String des);

	void showPeopleAttrs(PeopleAttrType pat, List<PeopleAttr> peopleAttrList);
}
