/*
 * Presenter contract for paging and keyword-searching the people list, and for deleting a person
 * by id.
 */
package com.meltevel.intellectualproperty.people.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface PeopleListPresenter extends BasePresenter2 {
	void loadPeopleList(int pageNum, int totalPages, String keyword, boolean showProgress);

	void deletePeople(int peopleId);
}
