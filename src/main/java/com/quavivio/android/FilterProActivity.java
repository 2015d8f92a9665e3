package com.quavivio.android;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.quavivio.android.bean.AllBean;
import com.quavivio.android.filter.filters.artfilter.common.ArtFilterGroup;
import com.quavivio.android.filter.filters.artfilter.common.FilterGroup567_UNExtensions;
import com.quavivio.android.filter.filters.artfilter.common.MultiPassFilter;
import com.quavivio.android.filter.filters.artfilter1.ArtFilter1;
import com.quavivio.android.filter.filters.artfilter10.ArtCoalFilter;
import com.quavivio.android.filter.filters.artfilter11.WaterFilterGroup;
import com.quavivio.android.filter.filters.artfilter12.ArtFilter12;
import com.quavivio.android.filter.filters.artfilter13.ArtFilter13;
import com.quavivio.android.filter.filters.artfilter2.ArtFilter2;
import com.quavivio.android.filter.filters.artfilter3.ArtFilter3;
import com.quavivio.android.filter.filters.artfilter4.ArtFilter4;
import com.quavivio.android.filter.filters.artfilter5.ArtFilter5;
import com.quavivio.android.filter.filters.artfilter6.ArtFilter6Wrapper;
import com.quavivio.android.filter.filters.artfilter7.ArtFilter7;
import com.quavivio.android.filter.filters.artfilter8.ArtFilter8;
import com.quavivio.android.filter.filters.artfilter9.ArtFilter9;
import com.quavivio.android.utils.AllUtils;

import unnamed.GlImageFilter;

/**
 * The editor: shows a photo through the chosen art filter and saves it.
 */
public class FilterProActivity extends AppCompatActivity {

    /**
     * Intent extra: the path of the photo to open.
     */
    public static final String EXTRA_PHOTO_PATH = "photo_path";

    /**
     * Opens the editor on the given photo.
     */
    public static void start(Context context, AllBean.GalleryPhotoBean photo) {
        Intent intent = new Intent(context, FilterProActivity.class);
        intent.putExtra(EXTRA_PHOTO_PATH, photo.getPath());
        context.startActivity(intent);
    }

    /**
     * The art filter for each position of the filter list.
     */
    public static class ArtFilterFactory {
        /**
         * Positions 0 to 14; 5, 7 and 8 are the artfilter6 variants (aviator, obama, amber).
         */
        public static AllUtils.FilterBase.BaseGroup.BaseFilter create(Context context, int type) {
            switch (type) {
                case 0:
                    return new ArtFilter1(context);
                case 1:
                    return new ArtFilter2(context);
                case 2:
                    return new ArtFilter3(context);
                case 3:
                    return new ArtFilter4(context);
                case 4:
                    return new ArtFilter5(context);
                case 5:
                case 7:
                case 8:
                    return new ArtFilter6Wrapper(context, type);
                case 6:
                    return new ArtFilter7(context);
                case 9:
                    return new ArtFilter8(context);
                case 10:
                    return new ArtFilter9(context);
                case 11:
                    return new ArtCoalFilter(context);
                case 12:
                    return new WaterFilterGroup(context);
                case 13:
                    return new ArtFilter12(context);
                case 14:
                    return new ArtFilter13(context);
                default:
                    throw new IllegalArgumentException("No art filter at position " + type);
            }
        }
    }

    /**
     * The blur group the art filters start from.
     */
    public static class FilterGroupFactory {
        /**
         * ArtFilterGroup when the GL extensions are present (GlImageFilter.debugEnabled), else the
         * group built for their absence.
         */
        public static MultiPassFilter create(Context context, float intensity) {
            if (GlImageFilter.debugEnabled) {
                return new ArtFilterGroup(context, intensity);
            }
            return new FilterGroup567_UNExtensions(context);
        }
    }
}
