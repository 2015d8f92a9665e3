/*
 * Keeps small caches of preloaded interstitial, native and banner ads and hands them out on
 * request, refilling each cache as entries are used. After init, a delayed task starts two loads
 * of each kind. Native load callbacks arrive through NativeLoadRelay and are posted to
 * mainHandler; NativeLoadedRunnable then gives the ad to the oldest waiting listener or caches it.
 * Interstitial and banner loads go through relay classes in the same way. Each pending counter
 * rises as a load starts, and a new batch of two starts only when the counter is zero, so repeated
 * requests on an empty cache do not pile up loads.
 */
package seldabex;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.mopub.android.ads.normal.AdListenerContract;
import com.mopub.android.ads.normal.GoAdMgr;
import com.mopub.android.ads.normal.GoogleAdBean;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdManager {
    public final static String bannerId = AdUnitIds.bannerUnitId;
    public final static String nativeId = AdUnitIds.rewardUnitId;
    public final static String interstitialId = AdUnitIds.interstitialUnitId;
    /**
     * A loaded interstitial together with the time it was loaded and whether it has been shown;
     * once shown it is never available again.
     */
    static public class InterstitialCacheEntry{
        private GoogleAdBean.InterstitialAd interstitialAd;

        private boolean used;
        /**
         * Wall-clock milliseconds taken at construction; expiry is measured from this value.
         */
        private long loadedAt;

        public InterstitialCacheEntry(GoogleAdBean.InterstitialAd ad){
            interstitialAd = ad;
            used = false;
            loadedAt = System.currentTimeMillis();
        }

        public boolean isAvailable(){
            return !isUsed() && !isExpired();
        }

        // Cached ads expire after 45 minutes.
        public boolean isExpired() {

            // Age in minutes from elapsed milliseconds, e.g. 2,760,000 ms / 1000 / 60 = 46, which
            // is over 45, so the entry has expired; an age of exactly 45.0 still counts as fresh.
            float minutes = (System.currentTimeMillis() - loadedAt) * 1f / 1000f / 60f;

            return minutes > 45f;
        }

        public boolean isUsed(){
            return used;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        /**
         * Shows the ad only while it is available, then marks it used, so a second call on the
         * same entry returns false and shows nothing.
         */
        public boolean tryShow() {
            if(isAvailable()){
                interstitialAd.show();
                setUsed(true);
                return true;
            }
            return false;
        }
    }

    /**
     * Same rules as the interstitial entry, but tryAcquire only marks the entry used; the caller
     * then passes nativeAd to its listener.
     */
    static public class NativeCacheEntry{
        private GoogleAdBean.NativeAd nativeAd;
        private boolean used;
        private long loadedAt;

        public NativeCacheEntry(GoogleAdBean.NativeAd ad){
            nativeAd = ad;
            used = false;
            loadedAt = System.currentTimeMillis();
        }

        public boolean isAvailable(){
            return !isUsed() && !isExpired();
        }

        public boolean isExpired(){
            float minutes = (System.currentTimeMillis() - loadedAt) * 1f / 1000f / 60f;
            return minutes > 45f;
        }

        public boolean isUsed(){
            return used;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        public boolean tryAcquire() {
            if(isAvailable()){
                setUsed(true);
                return true;
            }
            return false;
        }
    }

    /**
     * Banner counterpart of the native entry, with the same 45-minute expiry and single use.
     */
    static public class BannerCacheEntry{
        private GoogleAdBean.BannerAd bannerAd;
        private boolean used;
        private long loadedAt;

        public BannerCacheEntry(GoogleAdBean.BannerAd ad){
            bannerAd = ad;
            used = false;
            loadedAt = System.currentTimeMillis();
        }

        public boolean isAvailable(){
            return !isUsed() && !isExpired();
        }

        public boolean isExpired(){
            float minutes = (System.currentTimeMillis() - loadedAt) * 1f / 1000f / 60f;
            return minutes > 45f;
        }

        public boolean isUsed(){
            return used;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        public boolean tryAcquire() {
            if(isAvailable()){
                setUsed(true);
                return true;
            }
            return false;
        }
    }

    /**
     * Created on the first getInstance call and held for the life of the process.
     */
    private static AdManager instance;
    /**
     * Null until init runs, and every fetch passes this value to the ad SDK, so init should come
     * before any load.
     */
    private Activity activity;

    /**
     * Loads started and not yet resolved; NativeLoadedRunnable and NativeFailedRunnable decrement
     * the native count, and show or load calls start a new pair only when their count is zero.
     */
    int pendingInterstitialLoads = 0;
    int pendingNativeLoads = 0;
    int pendingBannerLoads = 0;

    /**
     * Set by init; with a flag off, load requests skip the cache and fetch straight for the
     * caller.
     */
    private boolean nativePreload = false;
    private boolean bannerPreload = true;

    /**
     * FIFO queues, so the oldest ad is handed out first and stale ones are cleared from the head.
     */
    Queue<InterstitialCacheEntry> interstitialCache = new LinkedList<>();
    Queue<NativeCacheEntry> nativeCache = new LinkedList<>();
    Queue<BannerCacheEntry> bannerCache = new LinkedList<>();

    /**
     * Holds the caller's listener only weakly while it waits in nativeListeners, so if the
     * listener has been collected its callbacks are silently dropped.
     */
    static public class NativeListenerRef implements AdListenerContract.NativeLoadListener{
        private WeakReference<AdListenerContract.NativeLoadListener> listenerRef;
        public NativeListenerRef(AdListenerContract.NativeLoadListener listener){
            listenerRef = new WeakReference<AdListenerContract.NativeLoadListener>(listener);
        }

        @Override
        public void onAdError(@NotNull String error) {
            AdListenerContract.NativeLoadListener listener = listenerRef.get();
            if(listener != null){
                listener.onAdError(error);
            }
        }

        @Override
        public void onAdClick() {
            AdListenerContract.NativeLoadListener listener = listenerRef.get();
            if(listener != null){
                listener.onAdClick();
            }
        }

        @Override
        public void onAdLoaded(@Nullable GoogleAdBean.NativeAd nativeAd) {
            AdListenerContract.NativeLoadListener listener = listenerRef.get();
            if(listener != null){
                listener.onAdLoaded(nativeAd);
            }
        }
    }
    /**
     * Callers waiting on an empty native cache, served in arrival order, one per loaded ad.
     */
    Queue<NativeListenerRef> nativeListeners = new LinkedList<>();

    static public class BannerListenerRef implements com.mopub.android.ads.normal.AdListenerContract.BannerLoadListener{
        private WeakReference<AdListenerContract.BannerLoadListener> listenerRef;
        public BannerListenerRef(com.mopub.android.ads.normal.AdListenerContract.BannerLoadListener listener){
            listenerRef = new WeakReference<AdListenerContract.BannerLoadListener>(listener);
        }

        @Override
        public void onAdError(@NotNull String error) {
            AdListenerContract.BannerLoadListener listener = listenerRef.get();
            if(listener != null){
                listener.onAdError(error);
            }
        }

        @Override
        public void onAdClick() {
            AdListenerContract.BannerLoadListener listener = listenerRef.get();
            if(listener != null){
                listener.onAdClick();
            }
        }

        @Override
        public void onAdLoaded(@Nullable GoogleAdBean.BannerAd bannerAd) {
            AdListenerContract.BannerLoadListener listener = listenerRef.get();
            if(listener != null){
                listener.onAdLoaded(bannerAd);
            }
        }
    }
    Queue<BannerListenerRef> bannerListeners = new LinkedList<>();

    /**
     * Load callbacks post their work here so that caches, counters and listener queues are changed
     * only on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts two loads of each kind whatever the preload flags are, so the caches fill even when a
     * flag is off.
     */
    void preloadAds() {
        preloadInterstitial(2);
        preloadNative(2);
        preloadBanner(2);
    }

    private AdManager() {}

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The counter is raised before each fetch, so it already covers the load if the callback
     * arrives quickly; each load gets its own relay.
     */
    private void preloadInterstitial(int count) {
        for (int i = 0; i < count; i++) {
            pendingInterstitialLoads++;
            fetchInterstitial(activity, new InterstitialLoadRelay(this));
        }
    }


    final void preloadNative(int count) {
        for (int i = 0; i < count; i++) {
            pendingNativeLoads++;
            fetchNative(activity, new NativeLoadRelay(this), false);
        }
    }
    void preloadBanner(int count) {
        for (int i = 0; i < count; i++) {
            pendingBannerLoads++;
            fetchBanner(activity, new BannerLoadCallback(this), false);
        }
    }

    /**
     * Stores the activity used by later fetches and schedules the first preload rather than
     * loading at once.
     */
    public void init(@NonNull Activity activity, boolean preloadNative, boolean preloadBanner) {
        this.activity = activity;
        this.nativePreload = preloadNative;
        this.bannerPreload = preloadBanner;

        // Preloading starts about two seconds after init, on the main thread.
        mainHandler.postDelayed(new PreloadRunnable(this), 1990);
    }

    /**
     * Used or expired entries are dropped first. With an empty cache, this starts two loads unless
     * some are pending and shows nothing now. Otherwise the first entry shows, and then one
     * replacement is requested.
     */
    public void showInterstitial() {
        while (!interstitialCache.isEmpty() && !interstitialCache.peek().isAvailable()) {
            interstitialCache.poll();
        }
        if (interstitialCache.isEmpty()) {
            if (pendingInterstitialLoads == 0) {
                preloadInterstitial(2);
            }
        } else {
            InterstitialCacheEntry entry;
            // Each entry is taken off the queue before tryShow, so entries that fail to show are
            // discarded rather than kept.
            while ((entry = interstitialCache.poll()) != null) {
                if (entry.tryShow()) {
                    preloadInterstitial(1);
                    break;
                }
            }
        }
    }

    public void loadNative(AdListenerContract.NativeLoadListener listener) {
        if (nativePreload) {
            // Used or expired entries are dropped first, so a cache of only those counts as empty.
            while (!nativeCache.isEmpty() && !nativeCache.peek().isAvailable()) {
                nativeCache.poll();
            }
            if (nativeCache.isEmpty()) {
                nativeListeners.add(new NativeListenerRef(listener));
                if (pendingNativeLoads == 0) {
                    preloadNative(2);
                }
            } else {
                NativeCacheEntry entry;
                // The first usable one is handed over and replaced by one new load.
                while ((entry = nativeCache.poll()) != null) {
                    if (entry.tryAcquire()) {
                        listener.onAdLoaded(entry.nativeAd);
                        preloadNative(1);
                        break;
                    }
                }
            }
        }
        else {
            // Direct fetch with the caller's listener: no caching, no counter change and no refill
            // load.
            fetchNative(activity,listener,true);
        }
    }

    /**
     * Follows the same flow as loadNative, applied to banners.
     */
    public void loadBanner(com.mopub.android.ads.normal.AdListenerContract.BannerLoadListener listener) {
        if(bannerPreload){
            while (!bannerCache.isEmpty() && !bannerCache.peek().isAvailable()) {
                bannerCache.poll();
            }
            if(bannerCache.isEmpty()) {
                // The listener is queued weakly, and whatever answers the banner load later takes
                // the oldest one from this queue.
                bannerListeners.add(new BannerListenerRef(listener));
                if(pendingBannerLoads == 0){
                    preloadBanner(2);
                }
            }
            else {
                BannerCacheEntry entry;
                while ((entry = bannerCache.poll()) != null) {
                    if (entry.tryAcquire()) {
                        listener.onAdLoaded(entry.bannerAd);
                        preloadBanner(1);
                        break;
                    }
                }
            }
        }
        else{
            fetchBanner(activity, listener,true);
        }
    }

    /**
     * Each fetch asks the SDK's shared GoAdMgr to load the given unit and report to the listener.
     */
    private static void fetchInterstitial(Activity activity, AdListenerContract.InterstitialLoadListener listener) {
        GoAdMgr inst = GoAdMgr.Companion.getInstance();
        inst.loadInterstitial(activity, interstitialId, listener);
    }

    private static void fetchNative(Activity activity, AdListenerContract.NativeLoadListener listener, boolean toPlay) {
        GoAdMgr inst = GoAdMgr.Companion.getInstance();
        inst.loadNative(activity, nativeId, 0, listener);

    }

    private static void fetchBanner(Activity activity, com.mopub.android.ads.normal.AdListenerContract.BannerLoadListener listener, boolean toPlay) {
        GoAdMgr inst = GoAdMgr.Companion.getInstance();

        inst.loadBanner(activity, bannerId, listener);
    }


}
