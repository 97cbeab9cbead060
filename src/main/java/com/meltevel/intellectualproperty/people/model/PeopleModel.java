/*
 * Builds the parameter maps for the person endpoints and hands them to SignedHttpClient helpers.
 * Those helpers post the maps as JSON, or as a file upload, and report through the given callback.
 * One lazily created instance is shared by callers. In registration and update, optional fields
 * are left out of the map rather than sent blank. Integer codes of -1 and strings that
 * StringUtils.isEmpty reports empty are skipped.
 */
package com.meltevel.intellectualproperty.people.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.bean.AuthBean;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:人员模块网络请求
 */

public class PeopleModel extends SignedHttpClient {
	private static PeopleModel instance;

	/**
	 * Double-checked creation: the unlocked test skips the lock once the instance exists. The
	 * second test inside the lock stops two threads that both saw null from each creating an
	 * instance.
	 */
	public static PeopleModel getInstance() {
		if (instance == null) {
			synchronized (PeopleModel.class) {
				if (instance == null) {
					instance = new PeopleModel();
				}
			}
		}
		return instance;
	}

	/**
	 * Unlike getPeopleById, deletion also sends pmuid alongside the unit and person ids.
	 */
	public void deletePeople(Context context,String punitId, String pmuid, int peopleId, ApiCallbacks.RequestCallback callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("punitId", punitId);
		params.put("pmuid", pmuid);
		params.put("peopleId", peopleId);
		postMapAsJson(context,"deletePeopleById", params, callback);
	}

	public void getPeopleById(Context context, String punitId, int peopleId, ApiCallbacks.RequestCallback callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("punitId", punitId);
		params.put("peopleId", peopleId);
		postMapAsJson(context, "getPeopleById", params, callback);
	}

	/**
	 * burId is an int here, while addPeople and updatePeople take it as a String. pageNum is sent
	 * unchanged, so the caller decides where numbering starts.
	 */
	public void getPeopleList(Context context, String punitId, int burId, int pageNum, String keyword, ApiCallbacks.RequestCallback callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("punitId", punitId);
		params.put("burId", burId);
		params.put("pageNum", pageNum);
		// The keyword is added only when non-empty, so a blank search sends no keyword field at
		// all.
		if (!StringUtils.isEmpty(keyword)) {
			params.put("keyword", keyword);
		}
		postMapAsJson(context, "getPeopleList", params, callback);
	}

	/**
	 * Required fields are always put, even when null or empty. Optional ones follow the -1 and
	 * empty-string rules below. The map is posted to regPeople.
	 */
	public void addPeople(Context context,String punitId, String pmuid, String buId, String burId, String name, int type, String mobile, boolean openDoorPush, String idCard, int cardType, int gender, String nationCode, String nationalityCode, String birthPlace, String dateOfBirth, int houseType, String checkInTime, int pcategory, String houseSepState, String comeTime, String engSurname, String engName, String visaValidPeriod, int isAdmin, List<AuthBean> authBeans, ApiCallbacks.RequestCallback callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("punitId", punitId);
		params.put("pmuid", pmuid);
		params.put("buId", buId);
		params.put("burId", burId);
		params.put("type", type);
		params.put("name", name);
		params.put("mobile", mobile);
		// The flag is sent as 1 or 0, not as a boolean.
		params.put("openDoorPush", openDoorPush ? 1 : 0);
		params.put("idCard", idCard);
		params.put("cardType", cardType);
		params.put("isAdmin", isAdmin);
		// Serializing to a JSON string and parsing it back turns the AuthBean list into a fastjson
		// array, so the entries nest as JSON objects inside the posted body.
		params.put("dchList", JSON.parseArray(JSON.toJSONString(authBeans)));
		// -1 means no value. For example, gender -1 leaves gender out of the request, while gender
		// 0 is sent as 0.
		if (gender != -1) {
			params.put("gender", gender);
		}
		if (houseType != -1) {
			params.put("houseType", houseType);
		}
		if (pcategory != -1) {
			params.put("pcategory", pcategory);
		}
		if (!StringUtils.isEmpty(nationCode)) {
			params.put("nationCode", nationCode);
		}
		if (!StringUtils.isEmpty(nationalityCode)) {
			params.put("nationalityCode", nationalityCode);
		}
		if (!StringUtils.isEmpty(birthPlace)) {
			params.put("birthPlace", birthPlace);
		}
		if (!StringUtils.isEmpty(dateOfBirth)) {
			params.put("dateOfBirth", dateOfBirth);
		}
		if (!StringUtils.isEmpty(checkInTime)) {
			params.put("checkInTime", checkInTime);
		}
		if (!StringUtils.isEmpty(houseSepState)) {
			params.put("houseSepState", houseSepState);
		}
		if (!StringUtils.isEmpty(comeTime)) {
			params.put("comeTime", comeTime);
		}
		// engSurname is sent under the key engLastName.
		if (!StringUtils.isEmpty(engSurname)) {
			params.put("engLastName", engSurname);
		}
		if (!StringUtils.isEmpty(engName)) {
			params.put("engName", engName);
		}
		if (!StringUtils.isEmpty(visaValidPeriod)) {
			params.put("visaValidPeriod", visaValidPeriod);
		}
		postMapAsJson(context, "regPeople", params, callback);
	}

	/**
	 * Same fields and omission rules as addPeople, with peopleId put first, posted to
	 * updatePeopleById. A field added to one method must be added to the other to keep the two
	 * requests in step.
	 */
	public void updatePeople(Context context, Integer peopleId, String punitId, String pmuid, String buId, String burId, String name, int type, String mobile, boolean openDoorPush, String idCard, int cardType, int gender, String nationCode, String nationalityCode, String birthPlace, String dateOfBirth, int houseType, String checkInTime, int pcategory, String houseSepState, String comeTime, String engSurname, String engName, String visaValidPeriod, int isAdmin, List<AuthBean> authBeans, ApiCallbacks.RequestCallback callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("peopleId", peopleId);
		params.put("punitId", punitId);
		params.put("pmuid", pmuid);
		params.put("buId", buId);
		params.put("burId", burId);
		params.put("type", type);
		params.put("name", name);
		params.put("mobile", mobile);
		params.put("openDoorPush", openDoorPush ? 1 : 0);
		params.put("idCard", idCard);
		params.put("cardType", cardType);
		params.put("isAdmin", isAdmin);
		params.put("dchList", JSON.parseArray(JSON.toJSONString(authBeans)));
		// As in addPeople, -1 drops gender, houseType and pcategory from the request.
		if (gender != -1) {
			params.put("gender", gender);
		}
		if (houseType != -1) {
			params.put("houseType", houseType);
		}
		if (pcategory != -1) {
			params.put("pcategory", pcategory);
		}
		if (!StringUtils.isEmpty(nationCode)) {
			params.put("nationCode", nationCode);
		}
		if (!StringUtils.isEmpty(nationalityCode)) {
			params.put("nationalityCode", nationalityCode);
		}
		if (!StringUtils.isEmpty(birthPlace)) {
			params.put("birthPlace", birthPlace);
		}
		if (!StringUtils.isEmpty(dateOfBirth)) {
			params.put("dateOfBirth", dateOfBirth);
		}
		if (!StringUtils.isEmpty(checkInTime)) {
			params.put("checkInTime", checkInTime);
		}
		if (!StringUtils.isEmpty(houseSepState)) {
			params.put("houseSepState", houseSepState);
		}
		if (!StringUtils.isEmpty(comeTime)) {
			params.put("comeTime", comeTime);
		}
		// As in addPeople, engSurname travels under the key engLastName.
		if (!StringUtils.isEmpty(engSurname)) {
			params.put("engLastName", engSurname);
		}
		if (!StringUtils.isEmpty(engName)) {
			params.put("engName", engName);
		}
		if (!StringUtils.isEmpty(visaValidPeriod)) {
			params.put("visaValidPeriod", visaValidPeriod);
		}
		postMapAsJson(context, "updatePeopleById", params, callback);
	}

	/**
	 * The ids go as ordinary fields, and the file goes as the part named file, declared as
	 * image/png whatever its actual format.
	 */
	public void uploadFacePic(Context context, String punitId, String pmuid, Integer peopleId, File file, ApiCallbacks.RequestCallback callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("punitId", punitId);
		params.put("pmuid", pmuid);
		params.put("peopleId", peopleId);
		uploadFile(context, "uploadFacePic", params, file, "file", "image/png", false, callback);
	}
}
