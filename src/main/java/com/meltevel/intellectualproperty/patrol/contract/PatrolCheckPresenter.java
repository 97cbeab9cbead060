/*
 * Contract for a check presenter, implemented by PatrolCheckPresenterImpl: upload a check log with
 * photo files, and query whether a point's check on a record is confirmed.
 */
package com.meltevel.intellectualproperty.patrol.contract;

import java.io.File;
import java.util.List;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface PatrolCheckPresenter extends BasePresenter2 {
    void uploadCheckLog(int recordId, int pointId, String name, String remark, int state, List<File> fileList);

    void queryCheckLog(int recordId, int pointId);
}
