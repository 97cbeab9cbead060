/*
 * Startup task that sets the default background color for every TitleBar from the title_bar_bg
 * color resource.
 */
package com.meltevel.intellectualproperty.task;

import androidx.core.content.ContextCompat;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.launchstarter.Task;
import com.meltevel.widget.titlebar.TitleBar;

/**
 * 标题栏默认样式
 */
public class InitTitleBarTask extends Task {
    private final App app;

    public InitTitleBarTask(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        // The color is resolved against the application context, so it follows the app theme
        // rather than any one screen's theme.
        TitleBar.setDefaultBackgroundColor(ContextCompat.getColor(app, R.color.title_bar_bg));
    }
}
