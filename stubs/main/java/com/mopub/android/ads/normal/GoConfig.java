/*
 * Stand-in for the ad SDK's configuration (the SDK is not served): it keeps the values it is
 * given.
 */
package com.mopub.android.ads.normal;

import android.app.Activity;

public class GoConfig {

    public static class AliveConfig {
        public final boolean debug;
        public final String appId;
        public final String secretKey;
        public final int channelId;
        public final Class<? extends Activity> mainActivity;
        public final int versionCode;
        public final String appName;

        public AliveConfig(boolean debug, String appId, String secretKey, int channelId,
                           Class<? extends Activity> mainActivity, int versionCode, String appName) {
            this.debug = debug;
            this.appId = appId;
            this.secretKey = secretKey;
            this.channelId = channelId;
            this.mainActivity = mainActivity;
            this.versionCode = versionCode;
            this.appName = appName;
        }
    }
}
