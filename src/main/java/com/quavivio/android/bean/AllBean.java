package com.quavivio.android.bean;

import com.quavivio.android.base.MediaItem;

/**
 * Holder of the app's bean types.
 */
public class AllBean {

    /**
     * One photo file on the device.
     */
    public static class GalleryPhotoBean extends MediaItem {
    }
}
