/*
 * Wraps the device-binding requests. deleteBindDevice names the device by its sn and yields a
 * String. findBindDevice sends only punitId and pmuid, ends with i rather than h, and is declared
 * to yield a List of LoginDevice beans.
 */
package com.meltevel.intellectualproperty.request;

import androidx.lifecycle.LifecycleOwner;

import com.meltevel.intellectualproperty.bean.LoginDevice;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import rxhttp.k;

public class DeviceBindApi {

    public static Observable<String> deleteBindDevice(LifecycleOwner owner, String punitId, String pmuid, String sn) {
        return k.p("deleteBindDevice")
                .c("punitId", punitId)
                .c("pmuid", pmuid)
                .c("sn", sn)
                .h(String.class);
    }

    public static Observable<List<LoginDevice>> findBindDevice(LifecycleOwner owner, String punitId, String pmuid) {
        return k.p("findBindDevice")
                .c("punitId", punitId)
                .c("pmuid", pmuid)
                .i(LoginDevice.class);
    }
}
