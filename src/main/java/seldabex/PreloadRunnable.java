/*
 * Delayed task posted by init that starts the first round of preloads.
 */
package seldabex;

class PreloadRunnable implements Runnable {
    final AdManager manager;

    PreloadRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.preloadAds();
    }
}
