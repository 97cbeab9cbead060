package com.meltevel.intellectualproperty.load;

import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.intellectualproperty.R;

/**
 * Error state: a message (R.id.message_text); a tap reloads.
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.load_error;
    }
}
