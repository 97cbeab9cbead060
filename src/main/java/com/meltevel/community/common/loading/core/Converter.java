package com.meltevel.community.common.loading.core;

import com.meltevel.community.common.loading.callback.Callback;

/**
 * Maps a result to the state that shows it.
 */
public interface Converter<T> {

    Class<? extends Callback> map(T t);

}
