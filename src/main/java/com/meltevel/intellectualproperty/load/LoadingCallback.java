/*
 * Supplies load_loading as the loading-state view for the shared Callback state system.
 */
package com.meltevel.intellectualproperty.load;

import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.intellectualproperty.R;

/**
 * Loading state: a progress spinner.
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.load_loading;
    }
}
