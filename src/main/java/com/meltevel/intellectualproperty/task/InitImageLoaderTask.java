/*
 * Initializes Glide with a builder whose default request options come from AppConfig, so every
 * Glide request starts from those options unless it overrides them.
 */
package com.meltevel.intellectualproperty.task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.config.AppConfig;
import com.meltevel.launchstarter.Task;

/**
 * 图片加载默认配置
 */
public class InitImageLoaderTask extends Task {
    private final App app;

    public InitImageLoaderTask(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        Glide.init(app, new GlideBuilder().setDefaultRequestOptions(AppConfig.getRequestOptions()));
    }
}
