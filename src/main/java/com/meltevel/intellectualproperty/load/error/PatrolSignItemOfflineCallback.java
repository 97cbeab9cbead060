package com.meltevel.intellectualproperty.load.error;

import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.intellectualproperty.R;

/**
 * State of the sign screen's lists while signing offline.
 */
public class PatrolSignItemOfflineCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.load_offline;
    }
}
