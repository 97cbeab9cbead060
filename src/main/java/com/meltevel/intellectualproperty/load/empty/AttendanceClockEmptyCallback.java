package com.meltevel.intellectualproperty.load.empty;

import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.intellectualproperty.R;

/**
 * Empty state of a day's punch records (R.id.message_text).
 */
public class AttendanceClockEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.load_empty;
    }
}
