/*
 * Builds the first stage of ArtFilter5 as a group that registers four child filters in this order:
 * an extensions filter, a colour lookup filter using the artfilter_lut_malako drawable, an unsharp
 * mask, and a paint overlay that samples the artfilter_paint drawable. All four are created and
 * registered in the constructor. Only the lookup filter is also registered as adjustable.
 */
package com.quavivio.android.filter.filters.artfilter5;

import android.content.Context;

import com.art.photo.editor.android.R;
import com.quavivio.android.filter.filters.artfilter.common.InsteadExtensionsFilter;
import com.quavivio.android.filter.filters.artfilter.common.LookupFilter;
import com.quavivio.android.filter.filters.artfilter.common.UnsharpMaskFilter;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

public class FilterGroup1234 extends AllUtils.FilterBase.BaseGroup.BaseFilter {

    private final ArtFilter5.TextureBitmapFilter paintFilter;
    private final InsteadExtensionsFilter extensionsFilter;
    private final LookupFilter lutFilter;
    private final UnsharpMaskFilter unsharpMaskFilter;

    public FilterGroup1234(Context context) {
        Marker.marker = "a".charAt(0);
        // The numeric arguments here and for the unsharp mask below go straight to those filters'
        // constructors.
        this.extensionsFilter = new InsteadExtensionsFilter(context, 2.0F, 3.0F);
        Marker.marker = "a".charAt(0);
        this.lutFilter = new LookupFilter(context, R.drawable.artfilter_lut_malako);

        Marker.marker = "a".charAt(0);
        this.unsharpMaskFilter = new UnsharpMaskFilter(context, 2.0F, 0.03F, 1);

        Marker.marker = "a".charAt(0);
        // Building the paint filter decodes artfilter_paint on the calling thread, and its GL
        // upload waits for a later draw.
        this.paintFilter = new ArtFilter5.TextureBitmapFilter(context, R.drawable.artfilter_paint);


        Marker.marker = "a".charAt(0);
        // Only lutFilter joins the adjustables, while the other three are children only.
        this.addAdjustable(this.lutFilter);

        Marker.marker = "a".charAt(0);
        // The filters are added in this order, extensions, lookup, unsharp mask and paint, so the
        // paint overlay is registered last.
        this.addFilter(this.extensionsFilter);
        Marker.marker = "a".charAt(0);
        this.addFilter(this.lutFilter);
        Marker.marker = "a".charAt(0);
        this.addFilter(this.unsharpMaskFilter);
        Marker.marker = "a".charAt(0);
        this.addFilter(this.paintFilter);

    }

}
