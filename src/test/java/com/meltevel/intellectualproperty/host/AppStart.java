package com.meltevel.intellectualproperty.host;

import android.app.Activity;
import android.app.Dialog;

import com.meltevel.intellectualproperty.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: launches the app as a phone would and follows each screen it moves to, printing it
 * and drawing it under target/screens/; on the first-run privacy dialog it agrees, as a user would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() {
        Activity screen = AppHost.launch();
        for (int step = 0; screen != null && step < 20; step++) {
            Dialog dialog = AppHost.dialog();
            Screens.print(screen, dialog);
            Activity next = AppHost.follow();
            if (next == null && dialog != null && dialog.isShowing()
                    && dialog.findViewById(R.id.agree_button) != null) {
                dialog.findViewById(R.id.agree_button).performClick();
                next = AppHost.follow();
            }
            screen = next;
        }
    }
}
