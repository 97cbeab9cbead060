/*
 * Sets up process-wide state from an Application: shared helpers, activity tracking through
 * lifecycle callbacks, the global dialog settings, and the context and engine that PictureSelector
 * reads. Everything is written into static fields or singletons, so dialogs or picture selection
 * opened before initialize runs do not get these settings.
 */
package com.meltevel.community.app;

import android.app.Application;
import android.content.Context;

import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.meltevel.community.common.dialog.util.DialogSettings;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.community.common.util.AppHelper;
import com.meltevel.community.common.util.Utils;
import com.meltevel.community.common.weiget.pictureselector.PictureEngine;

public class AppInitializer {

	/**
	 * Static and shared by the whole process; it is 0 until setPendingId is first called, and that
	 * method is the only writer in this class.
	 */
	public static int pendingId;

	public static final void initialize(final Application application) {
		Utils.init(application);
		AppHelper.init(application);
		// Lifecycle callbacks only report events that happen after registration, so activities
		// started before this call are never seen by the stack.
		application.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
		// setDefaults runs first so that the explicit flags, style and theme assigned below
		// override whatever it resets.
		DialogSettings.setDefaults();
		DialogSettings.init(application);
		DialogSettings.showOutsideTouchTip = true;
		DialogSettings.autoHideKeyboard = true;
		DialogSettings.enabled = true;
		DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;
		DialogSettings.theme = DialogSettings.THEME.LIGHT;

		// PictureSelector takes its context and engine from here
		PictureAppMaster.getInstance().setApp(new IApp() {

			@Override
			public Context getAppContext() {
				return application;
			}

			@Override
			public PictureSelectorEngine getPictureSelectorEngine() {
				// A new engine instance is built on every call rather than cached.
				return new PictureEngine();
			}
		});
	}

	public static final void setPendingId(final int id) {
		pendingId = id;
	}

}
