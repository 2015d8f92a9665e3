/*
 * A click handler bound to one photo of an album grid. Each tap opens FilterProActivity for that
 * photo, using the adapter's activity as the Context, so the editor is started from an Activity.
 */
package com.quavivio.android;

import android.view.View;

import com.quavivio.android.bean.AllBean;

/**
 * A tap on a photo of an album grid: opens it in the editor.
 */
class PhotoItemClickListener implements View.OnClickListener {
    final MainActivity.MainPagerAdapter.AlbumListAdapter adapter;
    final AllBean.GalleryPhotoBean photo;

    PhotoItemClickListener(MainActivity.MainPagerAdapter.AlbumListAdapter adapter, AllBean.GalleryPhotoBean photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        FilterProActivity.start(adapter.activity, photo);
    }
}
