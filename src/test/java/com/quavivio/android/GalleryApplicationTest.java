/*
 * Checks, under Robolectric, that the manifest's GalleryApplication starts, registers itself as
 * the shared application, records the screen width and passes its values to the ad SDK singletons
 * GoSdk and GoLive. It then calls AdSdkInitializer.initLive directly to show that a second call
 * changes the live configuration. The singletons are process-wide, so the assertions read whatever
 * the application's onCreate left there before the test body ran.
 */
package com.quavivio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mopub.android.ads.normal.GoConfig;
import com.mopub.android.ads.normal.GoLive;
import com.mopub.android.ads.normal.GoSdk;
import com.quavivio.android.utils.AllUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import seldabex.AdSdkInitializer;
import seldabex.AdUnitIds;

@RunWith(RobolectricTestRunner.class)
public class GalleryApplicationTest {

    /** Robolectric creates the manifest's Application; BaseApp hands its values to the ad SDK. */
    @Test
    public void applicationStartsAndInitialisesTheAdSdk() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GalleryApplication);
        assertSame(app, GalleryApplication.getApplication());
        // ScreenMetrics.screenWidth is filled at startup from the display metrics, so it must
        // equal the application's own width.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, AllUtils.ScreenMetrics.screenWidth);

        assertSame(app, GoSdk.Companion.getInstance().application);
        assertEquals(AdUnitIds.accountKey, GoSdk.Companion.getInstance().accountKey);

        GoConfig.AliveConfig config = GoLive.Companion.getInstance().config;
        assertEquals("YOUR_APP_ID", config.appId);
        assertEquals("YOUR_SECRET_KEY", config.secretKey);
        assertEquals(1, config.channelId);
        assertEquals(MainActivity.class, config.mainActivity);
        assertEquals("Photo Art Filter", config.appName);

        // A second initialisation with channel 7 and version 3 must win over the values from
        // startup. The config is read again from the singleton, so the check holds whether
        // initLive replaces the object or changes it.
        AdSdkInitializer.initLive(app, MainActivity.class, 7, "key", "app", 3);
        config = GoLive.Companion.getInstance().config;
        assertEquals(7, config.channelId);
        assertEquals(3, config.versionCode);
    }
}
