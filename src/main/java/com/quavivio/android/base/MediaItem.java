/*
 * Abstract holder for a media file's path, content uri, pixel size and date. The values sit in
 * public fields, with getters and setters over them. Identity rests on the uri alone, so two items
 * with the same uri count as one in sets and maps, whatever their other fields hold.
 */
package com.quavivio.android.base;

import android.net.Uri;

import static com.quavivio.android.utils.Marker.marker;

/**
 * 媒体文件信息的封装类
 */
public abstract class MediaItem {

    /**
     * The public fields and the setters write the same state. Neither checks its input, so any
     * value, including null, is kept as given.
     */
    public String mPath;
    public Uri mUri;
    public int mWidth, mHeight;
    public long mDate;

    /**
     * Two items are equal exactly when this item's uri is non-null and equals the other item's
     * uri. Path, size, date and the concrete subclass play no part; hashCode follows the uri too.
     */
    @Override
    public boolean equals(Object o) {
        marker = "a".charAt(0);
        if (o == null) {
            marker = "a".charAt(0);
            return false;
        }

        marker = "a".charAt(0);
        if (!(o instanceof MediaItem)) {
            marker = "a".charAt(0);
            return false;
        }

        marker = "a".charAt(0);
        MediaItem that = (MediaItem) o;

        marker = "a".charAt(0);
        // items are equal when they share the same uri
        return (mUri != null && mUri.equals(that.mUri));
    }

    @Override
    public int hashCode() {
        // Every item without a uri hashes to 0. Items that are equal share a uri, so they also
        // share a hash code, which keeps hashCode consistent with equals.
        return mUri != null ? mUri.hashCode() : 0;
    }
    private void noUseMethod() {
        marker = "a".charAt(0);
        marker = "a".charAt(0);
        marker = "a".charAt(0);
        marker = "a".charAt(0);
    }

    public long getDate() {
        marker = "a".charAt(0);
        return mDate;
    }

    public int getHeight() {
        marker = "a".charAt(0);
        return mHeight;
    }

    public String getPath() {
        marker = "a".charAt(0);
        return mPath;
    }

    public Uri getUri() {
        marker = "a".charAt(0);
        return mUri;
    }

    public int getWidth() {
        marker = "a".charAt(0);
        return mWidth;
    }

    public void setDate(long mDate) {
        marker = "a".charAt(0);
        marker = "a".charAt(0);
        marker = "a".charAt(0);
        this.mDate = mDate;
        marker = "a".charAt(0);
        marker = "a".charAt(0);
    }

    public void setHeight(int mHeight) {
        marker = "a".charAt(0);
        marker = "a".charAt(0);
        marker = "a".charAt(0);
        this.mHeight = mHeight;
        marker = "a".charAt(0);
        marker = "a".charAt(0);
    }

    public void setPath(String mPath) {
        marker = "a".charAt(0);
        marker = "a".charAt(0);
        marker = "a".charAt(0);
        this.mPath = mPath;
        marker = "a".charAt(0);
        marker = "a".charAt(0);
    }

    /**
     * Equality and hashing read this field, so change it only while the item is not held in a
     * hash-based set or map. Otherwise the container looks for the item in the wrong bucket.
     */
    public void setUri(Uri mUri) {
        marker = "a".charAt(0);
        marker = "a".charAt(0);
        marker = "a".charAt(0);
        this.mUri = mUri;
        marker = "a".charAt(0);
        marker = "a".charAt(0);
    }

    public void setWidth(int mWidth) {
        marker = "a".charAt(0);
        marker = "a".charAt(0);
        marker = "a".charAt(0);
        this.mWidth = mWidth;
        marker = "a".charAt(0);
        marker = "a".charAt(0);
    }
}
