/*
 * Callbacks, added to BasePresenter2, for the steps of committing a work order: choosing a commit
 * type, picking a time slot, showing check hints, the commit dialog and confirmation, an image and
 * progress. Each method receives the ids, rowguids or content that identify the order step.
 */
package com.meltevel.intellectualproperty.workorder.view;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;
import com.meltevel.intellectualproperty.em.workorder.WorkOrderCommitType;

public interface WorkOrderCommitView extends BasePresenter2 {

    void showCommitTypeChoice(WorkOrderCommitType commitType, String rowguid, String id);

    void showTimeSlot(String date, String id, int index, String name);

    void showCheckHint(String type, String id);

    void showCommitDialog(WorkOrderCommitType type, String id, String commitContent, String buildingIds);

    void showCommitConfirm(WorkOrderCommitType type, String rowguid, String commitContent, String eventState);

    void showImage(String id);

    void showProgress(String id, String handProcessRowguid);
}
