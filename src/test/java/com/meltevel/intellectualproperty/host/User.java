package com.meltevel.intellectualproperty.host;

import android.app.Activity;
import android.widget.EditText;

import com.meltevel.intellectualproperty.R;

/** What a user does on the way into the app: start it, agree once, sign in. */
public final class User {
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";

    private User() {
    }

    /** Starts the app and agrees to the privacy policy; returns the login screen. */
    public static Activity startToLogin() {
        AppHost.launch();
        AppHost.follow();
        AppHost.dialog().findViewById(R.id.agree_button).performClick();
        return AppHost.follow();
    }

    /** Types the account and password and taps login; returns the screen that opens (or null). */
    public static Activity login(Activity loginScreen, String mobile, String password) {
        ((EditText) loginScreen.findViewById(R.id.account)).setText(mobile);
        ((EditText) loginScreen.findViewById(R.id.password)).setText(password);
        loginScreen.findViewById(R.id.login).performClick();
        return AppHost.follow();
    }

    /** Starts the app and signs in as the seeded staff member; returns the main screen. */
    public static Activity signIn() {
        return login(startToLogin(), MOBILE, PASSWORD);
    }
}
