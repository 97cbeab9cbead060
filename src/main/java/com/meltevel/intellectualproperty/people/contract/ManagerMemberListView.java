/*
 * View contract for a manager member list, with callbacks for the loaded members, a success
 * message, an error text and a toast.
 */
package com.meltevel.intellectualproperty.people.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.ManagerMemberBean;

import java.util.List;

public interface ManagerMemberListView extends BaseView{
	void showSuccess(String message);

	void showManagerMembers(List<ManagerMemberBean> members);

	void showError5(String error);

	void showToast2(String medles);
}
