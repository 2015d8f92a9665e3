/*
 * Checks that the GL extension probe started with the application caches its verdict in
 * GlImageFilter, and that a later run of GlExtensionCheckRunnable takes that cached verdict
 * instead of probing again.
 */
package com.quavivio.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GlImageFilter;

@RunWith(RobolectricTestRunner.class)
public class GlExtensionCheckRunnableTest {

    @Test
    public void firstStartProbesAndCachesLaterStartsReadTheCache() throws InterruptedException {
        // GalleryApplication.onCreate started the probe; the stand-in GL reports no extension
        // list, which counts as supported.
        for (int i = 0; i < 500 && !GlImageFilter.hasCachedGlExtensions(); i++) {
            // Up to 500 waits of 10 ms, about five seconds, for the probe thread to fill the
            // cache.
            Thread.sleep(10);
        }
        assertTrue(GlImageFilter.isCachedGlExtensionsSupported());
        assertTrue(GlImageFilter.glExtensionsSupported);

        // Plants false in the cache. A fresh probe would report true as above, so a false result
        // proves the second run read the cache.
        GlImageFilter.setCachedGlExtensionsSupported(false);
        Thread second = new Thread(new GlExtensionCheckRunnable((GalleryApplication) RuntimeEnvironment.getApplication()));
        second.start();
        // Waits up to five seconds, then the assertions read the static flag the thread wrote.
        second.join(5000);
        assertFalse(GlImageFilter.glExtensionsSupported);
        assertFalse(GlImageFilter.isCachedGlExtensionsSupported());
    }
}
