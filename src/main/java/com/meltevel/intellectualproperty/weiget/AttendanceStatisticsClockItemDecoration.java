package com.meltevel.intellectualproperty.weiget;

/**
 * Timeline of a day's punch records, drawn like the article steps.
 */
public class AttendanceStatisticsClockItemDecoration extends ArticleDividerItemDecoration {

    public AttendanceStatisticsClockItemDecoration() {
        super(null, null);
    }
}
