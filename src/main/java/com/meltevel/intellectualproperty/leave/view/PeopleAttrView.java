/*
 * Callbacks for LeavePresenterImpl: the attribute list with its requested type, the String result
 * of a leave submission, and a tag and message for each failure.
 */
package com.meltevel.intellectualproperty.leave.view;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.common.PeopleAttr;
import com.meltevel.intellectualproperty.bean.common.PeopleAttrType;

import java.util.List;

public interface PeopleAttrView extends BaseView {

    void showPeopleAttrs(PeopleAttrType peopleAttrType, List<PeopleAttr> attrs);

    void showAttrError(String tag, String msg);

    void onLeaveSubmitted(String msg);

    void showLeaveError(String tag, String msg);
}
