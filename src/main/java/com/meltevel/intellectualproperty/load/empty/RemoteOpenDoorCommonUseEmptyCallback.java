package com.meltevel.intellectualproperty.load.empty;

import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.intellectualproperty.R;

/**
 * Empty state of the common-use door list.
 */
public class RemoteOpenDoorCommonUseEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.load_empty;
    }
}
