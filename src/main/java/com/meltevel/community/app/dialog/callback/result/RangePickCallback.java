/*
 * Delivers a picked range as two timestamps plus two day indexes.
 */
package com.meltevel.community.app.dialog.callback.result;

public interface RangePickCallback {

    void onRangePicked(long startTimestamp, long endTimestamp, int startDayIndex, int endDayIndex);

}
