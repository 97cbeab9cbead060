package com.meltevel.intellectualproperty.main;

import android.app.Activity;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.Screens;
import com.meltevel.intellectualproperty.host.User;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreTest extends AppTestCase {
    @Test
    public void explore() {
        Activity main = User.signIn();
        AppHost.idle();
        Screens.print(main, AppHost.dialog());
        System.out.println("CALLS " + server.calls());
        main.findViewById(R.id.tabBacklog).performClick();
        AppHost.idle();
        Screens.print(main, AppHost.dialog());
        System.out.println("CALLS " + server.calls());
        main.findViewById(R.id.tabMine).performClick();
        Activity common = AppHost.follow();
        Screens.print(common, AppHost.dialog());
    }
}
