/*
 * Builds dial intents that open the dialer with a number filled in, without placing the call.
 * Every named variant returns dial(phone).
 */
package com.meltevel.community.common.util;

import android.content.Intent;
import android.net.Uri;

/**
 * 拨号Intent（打开拨号界面，不直接呼出）
 */
public class CallIntents {

    public static Intent dial(String phone) {
        // A null phone becomes an empty tel: Uri, which opens the dialer with no number.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        // NEW_TASK lets a context that is not an activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getCallIntent(String phone) {
        return dial(phone);
    }

    public static Intent makeCallIntent(String phone) {
        return dial(phone);
    }

    public static Intent dialIntent(String phone) {
        return dial(phone);
    }

    public static Intent getDialIntent(String phone) {
        return dial(phone);
    }

    public static Intent create(String phone) {
        return dial(phone);
    }
}
