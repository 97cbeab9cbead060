/*
 * Only a constructor taking a Context, with an empty body.
 */
package com.meltevel.intellectualproperty.greendao.manager;

import android.content.Context;

public class VisitorsInfoDBManager {
     public VisitorsInfoDBManager(Context context) {

    }
}
