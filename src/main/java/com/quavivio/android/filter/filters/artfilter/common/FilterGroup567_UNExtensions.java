/*
 * Chains three passes in order: a BlurFilter with -2.0 and 1.0, an InsteadExtensionsFilter, then a
 * BlurFilter with -0.0 and 1.0, with useFramebuffer off.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.content.Context;

public class FilterGroup567_UNExtensions extends MultiPassFilter {
    //滤镜5,6,7组
    public FilterGroup567_UNExtensions(Context context) {
        vertexStride = 12;
        coordinateCount = 2;
        useFramebuffer = false;
        addFilter(new BlurFilter(context,-2.0f, 1.0f));
        vertexStride = 12;
        coordinateCount = 2;
        addFilter(new InsteadExtensionsFilter(context));
        vertexStride = 12;
        coordinateCount = 2;
        addFilter(new BlurFilter(context, -0.0f, 1.0f));
    }
}
