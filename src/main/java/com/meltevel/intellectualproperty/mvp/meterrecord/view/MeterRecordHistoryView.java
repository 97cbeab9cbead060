/*
 * Callbacks through which MeterRecordHistoryPresenter hides the loader and delivers either a
 * history page or an error message.
 */
package com.meltevel.intellectualproperty.mvp.meterrecord.view;

import com.meltevel.intellectualproperty.bean.meterrecord.MeterRecord;

import java.util.List;

/**
 * 抄表历史
 */
public interface MeterRecordHistoryView {

    void hideLoading();

    void showRecords(List<MeterRecord> records);

    void onError(String msg);
}
