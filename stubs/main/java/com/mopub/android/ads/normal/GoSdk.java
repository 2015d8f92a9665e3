/*
 * Stand-in for the ad SDK's entry point (the SDK is not served): it keeps the application and
 * account key it is started with.
 */
package com.mopub.android.ads.normal;

import android.app.Application;

public class GoSdk {

    public static final Companion Companion = new Companion();

    private static final GoSdk INSTANCE = new GoSdk();

    public Application application;
    public String accountKey;

    public static final class Companion {
        public GoSdk getInstance() {
            return INSTANCE;
        }
    }

    public void init(Application application, String accountKey) {
        this.application = application;
        this.accountKey = accountKey;
    }
}
