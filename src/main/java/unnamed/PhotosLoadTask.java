/*
 * Loads the device's photos in the background and groups them by folder. doInBackground reads the
 * media store newest first into a map keyed by folder path. onPostExecute turns each album into a
 * folder tile, then sets fragment.albums, fragment.galleryItems and the adapter from the same
 * pass. This keeps their indices matched, which PhotoSelectListener relies on.
 */
package unnamed;

import android.database.Cursor;
import android.provider.MediaStore;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.bean.AllBean;
import com.quavivio.android.bean.PhotoAlbum;
import com.quavivio.android.bean.PhotoItem;
import com.quavivio.android.utils.AllUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's photos from the media store, newest first, and groups them by folder: one
 * PhotoAlbum per folder for the folder's own grid, and one PhotoItem per folder for the folder
 * grid (path: the newest photo; thumbnailPath: the folder's name; orientation: the number of
 * photos, so the caption reads "Name(count)").
 */
class PhotosLoadTask extends AllUtils.AsyncTask<Void, Void, Map<String, PhotoAlbum>> {
    /**
     * The column order sets the cursor indices below: 0 is the file path, 1 is the date added.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};

    final GalleryFragment fragment;

    PhotosLoadTask(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The albums keyed by folder path, in the order of their newest photo.
     */
    @Override
    protected Map<String, PhotoAlbum> doInBackground(Void... voids) {
        // Insertion order is kept, and rows arrive newest first, so folders are ordered by their
        // newest photo. Rows a/x (30), b/y (20) and a/z (10) give a then b, with a holding two
        // photos.
        Map<String, PhotoAlbum> albums = new LinkedHashMap<>();
        Cursor cursor = GalleryApplication.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The query can give null, and then the grid comes out empty.
        if (cursor == null) {
            return albums;
        }
        try {
            while (cursor.moveToNext()) {
                AllBean.GalleryPhotoBean photo = new AllBean.GalleryPhotoBean();
                photo.setPath(cursor.getString(0));
                photo.setDate(cursor.getLong(1));
                File folder = new File(photo.getPath()).getParentFile();
                PhotoAlbum album = albums.get(folder.getPath());
                if (album == null) {
                    album = new PhotoAlbum();
                    album.setName(folder.getName());
                    // The first row seen for a folder is its newest, so the album date is its
                    // newest photo's date added.
                    album.setDate(photo.getDate());
                    album.setPhotos(new ArrayList<AllBean.GalleryPhotoBean>());
                    albums.put(folder.getPath(), album);
                }
                album.getPhotos().add(photo);
            }
        } finally {
            // Closes the cursor even when reading a row throws.
            cursor.close();
        }
        return albums;
    }

    @Override
    protected void onPostExecute(Map<String, PhotoAlbum> result) {
        ArrayList<PhotoItem> items = new ArrayList<>();
        for (PhotoAlbum album : result.values()) {
            PhotoItem item = new PhotoItem();
            // Every album is created while adding a photo, so index 0 exists and is the newest
            // photo.
            item.path = album.getPhotos().get(0).getPath();
            item.thumbnailPath = album.getName();
            item.orientation = album.getPhotos().size();
            items.add(item);
        }
        // Both lists come from iterating the same values in the same order.
        fragment.albums = new ArrayList<>(result.values());
        fragment.galleryItems = items;
        fragment.photoAdapter.setPhotos(items);
        fragment.updateEmptyView();
    }
}
