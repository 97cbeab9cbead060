/** Stand-in for the Baidu location SDK (not served): hands the fix a test set to the listeners of started clients. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final List<LocationClient> started = new ArrayList<>();
    private static BDLocation currentLocation;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /** The current fix, if any, arrives on the main thread. */
    public void start() {
        if (!started.contains(this)) {
            started.add(this);
        }
        if (currentLocation != null) {
            deliver(currentLocation);
        }
    }

    public void stop() {
        started.remove(this);
    }

    /** Test hook: the device's location fix; started clients receive it as their next update. */
    public static void setLocation(BDLocation location) {
        currentLocation = location;
        for (LocationClient client : new ArrayList<>(started)) {
            client.deliver(location);
        }
    }

    private void deliver(final BDLocation location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started.contains(LocationClient.this)) {
                    for (BDAbstractLocationListener listener : listeners) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }
}
