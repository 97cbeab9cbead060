package com.meltevel.intellectualproperty.load.error;

import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.intellectualproperty.R;

/**
 * Error state of the sign screen's point card; a tap reloads.
 */
public class PatrolSignPointErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.load_error;
    }
}
