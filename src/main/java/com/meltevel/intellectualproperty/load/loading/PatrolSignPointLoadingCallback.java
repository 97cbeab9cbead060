package com.meltevel.intellectualproperty.load.loading;

import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.intellectualproperty.R;

/**
 * Loading state of the sign screen's point card.
 */
public class PatrolSignPointLoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.load_loading;
    }
}
