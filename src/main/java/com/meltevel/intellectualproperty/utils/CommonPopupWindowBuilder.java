/*
 * Builder that creates PopupParams from the given context on construction.
 */
package com.meltevel.intellectualproperty.utils;

import android.content.Context;

public class CommonPopupWindowBuilder {

    public CommonPopupWindowBuilder(Context context){
        new PopupParams(context);
    }


}
