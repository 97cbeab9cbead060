/*
 * Callbacks for loading patrol task notes: the loaded list, or an error with a code and a message.
 */
package com.meltevel.intellectualproperty.patrol.contract;

import com.meltevel.intellectualproperty.bean.patrol2.PatrolTaskNote;

import java.util.List;

import com.meltevel.intellectualproperty.base.BaseView;

public interface PatrolTaskNoteView extends BaseView {
    void onNotesLoaded(List<PatrolTaskNote> patrolTaskNoteList);
    void onNoteError(String code, String msg);
}
