/*
 * Package-private parameter holder whose constructor takes a context and keeps no fields.
 */
package com.meltevel.intellectualproperty.utils;

import android.content.Context;

class PopupParams {

    public PopupParams(Context context){
    }

}
