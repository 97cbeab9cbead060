package com.meltevel.intellectualproperty.load;

import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.intellectualproperty.R;

/**
 * Empty state: a "no data" message (R.id.message_text). EMPTY_LAYOUT also serves as a list's
 * empty view.
 */
public class EmptyCallback extends Callback {

    public static final int EMPTY_LAYOUT = R.layout.load_empty;

    @Override
    protected int onCreateView() {
        return EMPTY_LAYOUT;
    }
}
