/** Stand-in for the Umeng vivo push channel (not served): there is no vivo push service to register with. */
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
