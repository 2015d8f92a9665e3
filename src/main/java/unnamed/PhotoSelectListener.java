/*
 * Turns a tap on a folder tile into that folder's own section. It finds the album by the tile's
 * position, stores the album's name and a copy of its photo list on the fragment, then asks the
 * fragment to load.
 */
package unnamed;

import com.quavivio.android.bean.PhotoAlbum;
import com.quavivio.android.bean.PhotoItem;

import java.util.ArrayList;

/**
 * A tap on a folder of the all-albums grid: opens that folder's photos.
 */
class PhotoSelectListener implements GalleryFragment.OnItemSelectedListener {
    final GalleryFragment fragment;

    PhotoSelectListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The folder grid and fragment.albums are built together, one entry per folder in the same
     * order, so the item's index names its album.
     */
    @Override
    public void onItemSelected(PhotoItem photoItem) {
        // A tile missing from galleryItems gives index -1, which get rejects with an exception.
        PhotoAlbum album = fragment.albums.get(fragment.galleryItems.indexOf(photoItem));
        fragment.title = album.getName();
        // A copy, so the section shown does not share its list with the album kept in
        // fragment.albums.
        fragment.selectedPhotos = new ArrayList<>(album.getPhotos());
        fragment.loadAlbums();
    }
}
