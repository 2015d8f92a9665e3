/*
 * Stand-in for the ad SDK's keep-alive service (the SDK is not served): it keeps the context and
 * configuration it is started with.
 */
package com.mopub.android.ads.normal;

import android.content.Context;

public class GoLive {

    public static final Companion Companion = new Companion();

    private static final GoLive INSTANCE = new GoLive();

    public Context context;
    public GoConfig.AliveConfig config;

    public static final class Companion {
        public GoLive getInstance() {
            return INSTANCE;
        }
    }

    public void init(Context context, GoConfig.AliveConfig config) {
        this.context = context;
        this.config = config;
    }
}
