/*
 * Tests AdManager's caching of banner, native and interstitial ads, driven through AdUtils. The
 * first flag of init turns native preloading on and the second turns banner preloading on. With
 * preloading, a cache of two ready ads is kept; a show takes from it and refills it. A caller who
 * meets an empty or spent cache waits as a listener until the pending loads finish. Loads complete
 * on the main looper, so each step runs it before checking cache sizes and pending counters.
 */
package seldabex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private Activity activity;
    private AdManager manager;

    @Before
    public void setUp() throws Exception {
        // AdManager is a static singleton. Clearing its instance field by reflection gives each
        // test a new manager instead of one holding the last test's caches.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.setupActivity(Activity.class);
        manager = AdManager.getInstance();
    }

    private static void runMainLooper() {
        // Advancing two seconds of fake time lets delayed ad loads complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String shownAd(FrameLayout container) {
        assertEquals(1, container.getChildCount());
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    @Test
    public void adsWithoutPreloadingGoStraightToTheirContainers() {
        // Neither kind is preloaded, so banners and native ads load on request and go straight
        // into their containers.
        manager.init(activity, false, false);
        FrameLayout banner = new FrameLayout(activity);
        FrameLayout nativeAd = new FrameLayout(activity);
        AdUtils.showBanner(activity, banner, AdUnitIds.bannerUnitId);
        AdUtils.loadNative(activity, 0, AdUnitIds.rewardUnitId, nativeAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ad", shownAd(banner));
        assertEquals("Ad", shownAd(nativeAd));

        // Showing again into the same container must replace its ad; shownAd's one-child check
        // would fail if a second view were added.
        AdUtils.showBanner(activity, banner, AdUnitIds.bannerUnitId);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ad", shownAd(banner));
    }

    @Test
    public void preloadedBannersComeFromTheCacheOrTheWaitingQueue() {
        manager.init(activity, false, true);
        runMainLooper();
        // Banner preloading fills the cache with two ads.
        assertEquals(2, manager.bannerCache.size());

        FrameLayout cached = new FrameLayout(activity);
        AdUtils.showBanner(activity, cached, AdUnitIds.bannerUnitId);
        // Served from the cache at once, before the looper runs.
        assertEquals("Ad", shownAd(cached));
        runMainLooper();
        // The banner that was taken is replaced by a new load, so the cache is back to two.
        assertEquals(2, manager.bannerCache.size());

        // An empty cache forces the waiting path: the container stays empty, two loads start and
        // the caller is kept as a listener.
        manager.bannerCache.clear();
        FrameLayout waiting = new FrameLayout(activity);
        AdUtils.showBanner(activity, waiting, AdUnitIds.bannerUnitId);
        assertEquals(0, waiting.getChildCount());
        assertEquals(2, manager.pendingBannerLoads);
        runMainLooper();
        assertEquals("Ad", shownAd(waiting));
        assertEquals(0, manager.pendingBannerLoads);
        assertEquals(2, manager.bannerCache.size());
        // The waiting listener is removed once it has been served.
        assertEquals(0, manager.bannerListeners.size());

        // Only banners that can no longer be shown (used or expired): the caller waits for new loads.
        manager.bannerCache.forEach(entry -> entry.setUsed(true));
        FrameLayout late = new FrameLayout(activity);
        AdUtils.showBanner(activity, late, AdUnitIds.bannerUnitId);
        runMainLooper();
        assertEquals("Ad", shownAd(late));
    }

    @Test
    public void preloadedNativeAdsPassOverSpentOnes() {
        manager.init(activity, true, false);
        runMainLooper();
        assertEquals(2, manager.nativeCache.size());

        // Every cached native ad is marked used, so loadNative must pass over them and wait for a
        // fresh load.
        manager.nativeCache.forEach(entry -> entry.setUsed(true));
        FrameLayout nativeAd = new FrameLayout(activity);
        AdUtils.loadNative(activity, 0, AdUnitIds.rewardUnitId, nativeAd);
        runMainLooper();
        assertEquals("Ad", shownAd(nativeAd));
    }

    @Test
    public void interstitialShowsACachedAdOrStartsThePreload() {
        manager.init(activity, false, false);
        // No interstitial is cached yet, so this call starts two loads.
        AdUtils.loadInterstitial(activity, AdUnitIds.interstitialUnitId);
        assertEquals(2, manager.pendingInterstitialLoads);
        runMainLooper();
        // init's own preload adds two more.
        assertEquals(4, manager.interstitialCache.size());
        assertEquals(0, manager.pendingInterstitialLoads);

        // The head of the queue is marked spent before the next request; the counts below record
        // what that request removes and reloads.
        manager.interstitialCache.peek().setUsed(true);
        AdUtils.loadInterstitial(activity, AdUnitIds.interstitialUnitId);
        assertEquals(2, manager.interstitialCache.size());
        assertEquals(1, manager.pendingInterstitialLoads);
    }
}
