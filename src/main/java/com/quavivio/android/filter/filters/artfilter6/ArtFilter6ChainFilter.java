/*
 * Builds the group that ArtFilter6Wrapper uses when GL extensions are supported. An
 * UnsharpMaskFilter is added first, then an ArtFilter6MultiPassFilter that both draws its passes
 * and serves as the group's adjustable. isReady always reports true.
 */
package com.quavivio.android.filter.filters.artfilter6;

import android.content.Context;

import com.quavivio.android.filter.filters.artfilter.common.UnsharpMaskFilter;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

public class ArtFilter6ChainFilter extends AllUtils.FilterBase.BaseGroup.BaseFilter {
    private final ArtFilter6Wrapper.ArtFilter6MultiPassFilter artFilter;
    private UnsharpMaskFilter unsharpMaskFilter;

    static {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    public ArtFilter6ChainFilter(final Context context, final int variant) {
        Marker.value = "a".charAt(0);
        // Same settings as in ArtFilter6BlendFilter except the first argument, which is 1.5f
        // instead of 0.5f.
        unsharpMaskFilter = new UnsharpMaskFilter(context, 1.5f, 0.03f, 2);
        Marker.value = "a".charAt(0);
        addFilter(unsharpMaskFilter);

        Marker.value = "a".charAt(0);
        artFilter = new ArtFilter6Wrapper.ArtFilter6MultiPassFilter(context, variant);
        Marker.value = "a".charAt(0);
        // The same artFilter object is added twice: once as a GlImageFilter through addFilter and
        // once as the Adjustable through addAdjustable.
        addFilter(artFilter);

        Marker.value = "a".charAt(0);
        addAdjustable(artFilter);
    }

    @Override
    public boolean isReady() {
        // Reports ready at once without checking the multi-pass filter's framebuffers, so
        // setOutputSize must still run before the first draw.
        return true;
    }
}
