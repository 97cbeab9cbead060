/*
 * Callbacks a meter-reading detail screen implements so a presenter can hide its loader, show
 * success or error text, and deliver the detail records.
 */
package com.meltevel.intellectualproperty.mvp.meterrecord.view;

import com.meltevel.intellectualproperty.bean.meterrecord.MeterRecordDetail;

import java.util.List;

/**
 * 抄表详情
 */
public interface MeterRecordDetailView {

    void hideLoading();

    void showSuccessMessage(String msg);

    void showErrorMessage(String msg);

    void showRecords(List<MeterRecordDetail> records);

    void onError(String msg);
}
