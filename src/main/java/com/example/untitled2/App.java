/*
 * Application start-up that wires the ad SDK in a fixed order and ends with the splash manager
 * tracking activities.
 */
package com.example.untitled2;

import android.app.Application;

import com.caldario.android.ad.core.AdSdk;
import com.caldario.android.ad.core.splash.SplashAdManager;
import com.caldario.android.ad.repository.localcache.AdLocalCache;

import unnamed.AdLogger;

/**
 * Starts the ad SDK: logger, caches, init state, config and GroMore init, ad loop config, splash manager.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This comes first because Cache opens each store through AdSdk.context.
        AdSdk.INSTANCE.setContext(this);
        AdLogger.INSTANCE.init();
        AdLocalCache.INSTANCE.init();
        AdSdk.INSTANCE.init();
        AdSdk.INSTANCE.awaitForInitGroMore(this, new AdSdk.InitParams("001", new AdSdk.SplashConfig()));
        AdSdk.INSTANCE.loadAdLoopPlay();
        SplashAdManager splashAdManager = AdSdk.INSTANCE.getSplashAdManager();
        splashAdManager.registerActivityCallbacks(this);
        splashAdManager.bindToLifecycle();
    }
}
