/*
 * Callbacks a meter-reading edit screen implements: loading and message hooks, a save-success
 * dialog, the previous and current readings with the edit flag, and the meter devices to choose
 * from.
 */
package com.meltevel.intellectualproperty.mvp.meterrecord.view;

import com.meltevel.intellectualproperty.bean.meterrecord.MeterDevice;

import java.util.List;

/**
 * 抄表编辑
 */
public interface MeterRecordEditView {

    void hideLoading();

    void showSuccessMessage(String msg);

    void showErrorMessage(String msg);

    void onError(String msg);

    /**
     * 保存成功
     */
    void showSuccessDialog();

    /**
     * @param pre     上期底数，没有时为 null
     * @param current 本期已抄读数，没有时为 null
     */
    void setReadings(Double pre, Double current, boolean isEdit);

    void onMeterDevicesLoaded(List<MeterDevice> devices);
}
