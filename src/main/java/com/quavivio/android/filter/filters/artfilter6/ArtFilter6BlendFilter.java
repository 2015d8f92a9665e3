/*
 * Builds the three-filter group that ArtFilter6Wrapper uses when GL extensions are not supported:
 * an UnsharpMaskFilter, the shader filter Filter622 and a BitmapBrightnessFilter, added with
 * addFilter in that order. The brightness filter is also the group's adjustable. isReady reports
 * ready at once.
 */
package com.quavivio.android.filter.filters.artfilter6;

import android.content.Context;

import com.quavivio.android.filter.filters.artfilter.common.UnsharpMaskFilter;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

public class ArtFilter6BlendFilter extends AllUtils.FilterBase.BaseGroup.BaseFilter {
    private Filter622 shaderFilter;
    private BitmapBrightnessFilter brightnessFilter;
    private UnsharpMaskFilter unsharpMaskFilter;

    public ArtFilter6BlendFilter(final Context context, final int variant) {
        Marker.value = "a".charAt(0);
        // Takes 0.5f as its first argument where ArtFilter6ChainFilter uses 1.5f; the other two
        // arguments are the same.
        unsharpMaskFilter = new UnsharpMaskFilter(context, 0.5f, 0.03f, 2);
        Marker.value = "a".charAt(0);
        shaderFilter = new Filter622(context);
        Marker.value = "a".charAt(0);
        brightnessFilter = new BitmapBrightnessFilter(context, variant);
        Marker.value = "a".charAt(0);
        // brightnessFilter is added first as the Adjustable, last as a GlImageFilter. The four calls run in
        // that fixed order.
        addAdjustable(brightnessFilter);
        Marker.value = "a".charAt(0);
        addFilter(unsharpMaskFilter);
        Marker.value = "a".charAt(0);
        addFilter(shaderFilter);
        Marker.value = "a".charAt(0);
        addFilter(brightnessFilter);
    }

    @Override
    public boolean isReady() {
        // Returns true without asking the three child filters, so ArtFilter6Wrapper.isReady is
        // true as soon as this chain is chosen.
        return true;
    }
}
