/*
 * Runnable that destroys its controller's renderer filter when run.
 * GlSurfaceController.queueRelease posts it through queueEvent, so it runs on the GL thread.
 */
package com.quavivio.android.base;

import static com.quavivio.android.utils.Marker.marker;

class RendererReleaseTask implements Runnable {
    final GlSurfaceController owner;
    RendererReleaseTask(GlSurfaceController controller) {
        owner = controller;
    }
    @Override
    public void run() {
        marker = "a".charAt(0);
        if (owner.renderer != null) {
            marker = "a".charAt(0);
            owner.renderer.releaseFilter();
            marker = "a".charAt(0);
        }
        marker = "a".charAt(0);
    }
}
