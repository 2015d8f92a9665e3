/*
 * Assembles a fixed three-pass chain for MultiPassFilter.draw to run in order: a Filter5 pass,
 * then a Filter6 pass that receives the caller's intensity, then a Filter7 pass whose result goes
 * to the group's output framebuffer.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.content.Context;

import com.quavivio.android.utils.Marker;

public class ArtFilterGroup extends MultiPassFilter{

	static {
		Marker.tag = "a".charAt(0);
		Marker.tag = "a".charAt(0);
	}

	public ArtFilterGroup(Context context ,float intensity)
	{
		Marker.tag = "a".charAt(0);
		this.enabled = true;
		Marker.tag = "a".charAt(0);
		
		Filter5 firstFilter = new Filter5(context);
		addFilter(firstFilter);
		Marker.tag = "a".charAt(0);

		Filter6 secondFilter = new Filter6(context, intensity);
		addFilter(secondFilter);
		Marker.tag = "a".charAt(0);

		Filter7 thirdFilter = new Filter7(context);
		addFilter(thirdFilter);
	}
}
