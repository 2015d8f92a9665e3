/*
 * Starts the ad SDK in two steps: initLive builds a keep-alive config from the app's identity
 * values and its app_name string, and initSdk starts the main SDK with the account key.
 */
package seldabex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.go.R;
import com.mopub.android.ads.normal.GoConfig;
import com.mopub.android.ads.normal.GoLive;
import com.mopub.android.ads.normal.GoSdk;

public class AdSdkInitializer {

    public static void initLive(Context context, Class<? extends Activity> mainActivity, int channelId, String secretKey, String appId, int versionCode) {


        GoConfig.AliveConfig config = new GoConfig.AliveConfig(
                false,
                appId,
                secretKey, channelId, mainActivity, versionCode, context.getString(R.string.app_name));
        GoLive go = GoLive.Companion.getInstance();
        go.init(context, config);
    }

    /**
     * The cast means the context passed in must be the Application itself, or a ClassCastException
     * is thrown.
     */
    public static void initSdk(final Context context) {
        GoSdk inst = GoSdk.Companion.getInstance();
        inst.init((Application) context, AdUnitIds.accountKey);
    }

}
