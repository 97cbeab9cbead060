/*
 * Wraps an Activity's content or a single View in a LoadLayout and returns a LoadingHolder for it.
 * The singleton keeps one LoadBuilder. bind takes the first TargetContext in that builder whose
 * equals accepts the target, lets it swap the target for a LoadLayout, and hands the layout,
 * converter and builder to the holder. A builder from newBuilder takes effect only after commit
 * installs it, and each bind uses whichever builder is installed at that moment.
 */
package com.meltevel.community.app.loading;

import androidx.annotation.NonNull;

import com.meltevel.community.app.loading.target.ActivityTargetContext;
import com.meltevel.community.app.loading.target.TargetContextResolver;
import com.meltevel.community.app.loading.target.TargetContext;
import com.meltevel.community.app.loading.target.ViewTargetContext;
import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.community.common.loading.core.Converter;
import com.meltevel.community.common.loading.core.LoadLayout;
import com.meltevel.community.common.loading.core.LoadingHolder;

import java.util.ArrayList;
import java.util.List;

public class LoadManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LoadManager instance;

    /**
     * Starts as a default builder holding only the two stock target contexts, so bind works even
     * if commit is never called.
     */
    private LoadBuilder builder = new LoadBuilder();

    private LoadManager() {
    }

    /**
     * Returns a fresh builder, not the installed one; callbacks added to it are not seen by bind
     * until commit is called on it.
     */
    public static LoadBuilder newBuilder() {
        return new LoadBuilder();
    }

    public static LoadManager getInstance() {
        if (null == instance) {
            synchronized (LoadManager.class) {
                if (null == instance) {
                    instance = new LoadManager();
                }
            }
        }
        return instance;
    }

    private void setBuilder(@NonNull LoadBuilder builder) {
        this.builder = builder;
    }

    public LoadingHolder bind(@NonNull Object object) {
        return bindWithListenerAndCallback(object, null, null);
    }

    public LoadingHolder bindWithReloadListener(Object object, Callback.OnReloadListener reloadListener) {
        return bindWithListenerAndCallback(object, reloadListener, null);
    }

    public <T> LoadingHolder bindWithListenerAndCallback(Object object, Callback.OnReloadListener reloadListener, Converter<T> converter) {
        TargetContext targetContext = TargetContextResolver.find(object, builder.getTargetContexts());
        LoadLayout layout = targetContext.attach(object, reloadListener);
        // The builder passed here is the one installed at this call; a later commit replaces the
        // field but not this argument.
        return new LoadingHolder<>(converter, layout, this.builder);
    }


    public static class LoadBuilder {
        private List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        private List<TargetContext> targetContexts = new ArrayList<>();

        /**
         * Activity is registered before View, and TargetContextResolver returns the first context
         * whose equals accepts the target, so list order decides which context wins.
         */
        public LoadBuilder() {
            targetContexts.add(new ActivityTargetContext());
            targetContexts.add(new ViewTargetContext());
        }

        public LoadBuilder addCallback(@NonNull Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public void commit() {
            LoadManager.getInstance().setBuilder(this);
        }

        public List<Callback> getCallbacks() {
            return callbacks;
        }

        public Class<? extends Callback> getDefaultCallback() {
            return defaultCallback;
        }

        public List<TargetContext> getTargetContexts() {
            return targetContexts;
        }
    }
}
