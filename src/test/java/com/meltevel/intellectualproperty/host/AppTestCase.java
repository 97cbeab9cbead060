package com.meltevel.intellectualproperty.host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import propertyserver.PropertyServer;

/** Base of the app's tests: each test is one run of the app on the host, against a fresh server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestCase {
    protected PropertyServer server;

    @Before
    public final void startHost() {
        server = AppHost.prepare();
    }

    @After
    public final void stopHost() {
        AppHost.shutdown();
    }
}
