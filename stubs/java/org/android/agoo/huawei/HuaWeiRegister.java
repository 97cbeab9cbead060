/** Stand-in for the Umeng Huawei push channel (not served): there is no HMS Core to register with. */
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
