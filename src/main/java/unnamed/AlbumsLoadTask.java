/*
 * Puts the folder chosen on the gallery page into one section and shows it in galleryRecycler,
 * hiding the folder grid. The constructor reads the fragment's title and selectedPhotos once, so a
 * later change to those fields does not reach a task already built.
 */
package unnamed;

import android.view.View;

import com.quavivio.android.MainActivity;
import com.quavivio.android.bean.AllBean;
import com.quavivio.android.bean.PhotoAlbum;
import com.quavivio.android.utils.AllUtils;

import java.util.ArrayList;

/**
 * Shows the chosen folder (fragment.title, fragment.selectedPhotos) in gallery_rv as one section
 * headed by the folder's name, in place of the folder grid.
 */
class AlbumsLoadTask extends AllUtils.AsyncTask<Void, Void, ArrayList<PhotoAlbum>> {
    final GalleryFragment fragment;
    private final String title;
    private final ArrayList<AllBean.GalleryPhotoBean> photos;

    AlbumsLoadTask(GalleryFragment fragment) {
        this.fragment = fragment;
        this.title = fragment.title;
        this.photos = fragment.selectedPhotos;
    }

    @Override
    protected ArrayList<PhotoAlbum> doInBackground(Void... voids) {
        PhotoAlbum album = new PhotoAlbum();
        album.setName(title);
        // The section holds the same list that was captured, not a copy.
        album.setPhotos(photos);
        ArrayList<PhotoAlbum> albums = new ArrayList<>();
        albums.add(album);
        return albums;
    }

    @Override
    protected void onPostExecute(ArrayList<PhotoAlbum> albums) {
        // The first run creates the adapter and attaches it, and later runs only swap its data.
        if (fragment.albumAdapter == null) {
            fragment.albumAdapter = new MainActivity.MainPagerAdapter.AlbumListAdapter(albums, fragment.getHostActivity());
            fragment.galleryRecycler.setAdapter(fragment.albumAdapter);
        } else {
            fragment.albumAdapter.setAlbums(albums);
        }
        // Back to the top, so a newly picked folder does not open at the scroll position of the
        // one shown before.
        fragment.galleryRecycler.scrollToPosition(0);
        fragment.allGalleryRecycler.setVisibility(View.GONE);
        fragment.galleryRecycler.setVisibility(View.VISIBLE);
    }
}
