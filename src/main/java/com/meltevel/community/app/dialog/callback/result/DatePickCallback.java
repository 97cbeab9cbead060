/*
 * Delivers one picked java.util.Date to the caller.
 */
package com.meltevel.community.app.dialog.callback.result;

import java.util.Date;

public interface DatePickCallback {

    void onDatePicked(Date date);

}
