/*
 * Presenter contract for editing a person. loadPeopleDetail fetches the record by id. updatePeople
 * takes the id followed by the fields of PeopleModel.updatePeople in the same order, without
 * context, punitId, pmuid and callback. onAttrTypeChosen reacts to a picked attribute category.
 */
package com.meltevel.intellectualproperty.people.contract;

import com.meltevel.intellectualproperty.bean.AuthBean;
import com.meltevel.intellectualproperty.bean.common.PeopleAttrType;

import java.util.List;

public interface PeopleEditPresenter {
	void updatePeople(Integer peopleId, String buId, String burId, String name, int type, String mobile, boolean openDoorPush, String idCard, int cardType, int gender, String nationCode, String nationalityCode, String birthPlace, String dateOfBirth, int houseType, String checkInTime, int pcategory, String houseSepState, String comeTime, String engSurname, String engName, String visaValidPeriod, int isAdmin, List<AuthBean> dchList);

	void onAttrTypeChosen(PeopleAttrType attrType);

	void loadPeopleDetail(Integer peopleId);

	void onDestroy();
}
