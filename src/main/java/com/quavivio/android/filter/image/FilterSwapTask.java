/*
 * Swaps the active image filter of a BitmapImageRenderer as a queued task. run() first copies
 * preserveAspect into skipDraw, then installs nextFilter as owner.filter and tears down the
 * outgoing filter. It spares keptFilter and pulls it out of an outgoing group first. The new
 * filter is then initialized, its GL program is made current, and it is given the surface size as
 * output and the view size as input. Because it issues GLES20 calls, run() needs the renderer's GL
 * context current on the calling thread.
 */
package com.quavivio.android.filter.image;

import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import unnamed.GlImageFilter;

class FilterSwapTask implements Runnable {
    final BitmapImageRenderer owner;
    final GlImageFilter nextFilter;
    /**
     * Filter the caller wants to survive the swap: it is exempt from destroy() and is removed from
     * an outgoing group before that group is destroyed.
     */
    final GlImageFilter keptFilter;

    FilterSwapTask(BitmapImageRenderer renderer, GlImageFilter nextFilter, GlImageFilter keptFilter) {
        this.owner = renderer;
        this.nextFilter = nextFilter;
        this.keptFilter = keptFilter;
    }

    @Override
    public void run() {
        char codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        // skipDraw takes its value from preserveAspect on every swap.
        this.owner.skipDraw = this.owner.preserveAspect;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        // The outgoing filter is read before owner.filter is overwritten, since it is destroyed
        // only after the new one is in place.
        GlImageFilter oldFilter = this.owner.filter;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        this.owner.filter = this.nextFilter;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        // The outgoing filter is torn down only if it exists and is not the same object as
        // keptFilter. A filter the caller still holds is never destroyed here.
        if (!(oldFilter == null || oldFilter == this.keptFilter)) {
            // removeFilter(keptFilter) runs on a group before destroy(), so it still sees the
            // group intact.
            if (oldFilter instanceof AllUtils.FilterBase.BaseGroup) {
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                GalleryApplication.pageState = 1;
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                GalleryApplication.dialogState = 1;
                codeSkull2 = 'a';
                Marker.marker = codeSkull2;
                ((AllUtils.FilterBase.BaseGroup) oldFilter).removeFilter(this.keptFilter);
            }
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            oldFilter.destroy();
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
        }
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        // This runs even when nextFilter is the filter just destroyed: if nextFilter is the same
        // object as the old filter and is not keptFilter, it is destroyed and then initialized
        // again. A null nextFilter throws here.
        this.owner.filter.init();
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GLES20.glUseProgram(this.owner.filter.getProgram());
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        // Output comes from the surface dimensions and input from the view dimensions, two
        // separate pairs kept on the renderer.
        this.owner.filter.setOutputSize(this.owner.surfaceWidth, this.owner.surfaceHeight);
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        this.owner.filter.setInputSize(this.owner.viewWidth, this.owner.viewHeight);
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
    }
}
