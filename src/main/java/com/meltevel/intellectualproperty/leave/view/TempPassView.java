/*
 * Receives a page of TempPass records or the String result of a deletion, and a tag plus message
 * for a failed load or delete.
 */
package com.meltevel.intellectualproperty.leave.view;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.temppass.TempPass;

import java.util.List;

public interface TempPassView extends BaseView {

    void showLeaves(List<TempPass> leaves);

    void showLoadError(String tag, String msg);

    void onLeaveDeleted(String msg);

    void showDeleteError(String tag, String msg);
}
