package com.booster.sdk.common.config;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import CHAOSUJIASUORTE003.RemoteConfigManager;

/**
 * Tells its callers when the app's config (RemoteConfigManager) is ready.
 */
public class ConfigHub {

    public static final String READY = "ready";

    private static final ConfigHub instance = new ConfigHub();

    public static ConfigHub getInstance() {
        return instance;
    }

    /**
     * Calls the observer once, on the main thread, when the config is ready: at once if it already
     * is. Must be called on the main thread.
     */
    public void whenReady(Observer<String> observer) {
        final LiveData<Boolean> readyState = RemoteConfigManager.getReadyStateValue();
        readyState.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ready) {
                if (Boolean.TRUE.equals(ready)) {
                    readyState.removeObserver(this);
                    observer.onChanged(READY);
                }
            }
        });
    }
}
