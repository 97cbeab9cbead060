package com.meltevel.intellectualproperty.load.empty;

import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.intellectualproperty.R;

/**
 * Empty state of the sign screen's task list.
 */
public class PatrolSignTaskEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.load_empty;
    }
}
