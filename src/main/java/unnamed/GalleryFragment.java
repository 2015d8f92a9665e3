/*
 * Fragment showing photos in two grids: allGalleryRecycler lists galleryItems through photoAdapter
 * in three columns, and galleryRecycler, in four columns, is the one-folder view. Only one grid is
 * visible at a time; loadPhotos, hiding the fragment and showAllGallery all return to the
 * all-photos grid. initViews finds the views, wires the adapter and starts the first load, and a
 * SavedEvent on the main thread reloads. Loading runs in PhotosLoadTask and AlbumsLoadTask, which
 * are given this fragment; updateEmptyView reflects galleryItems in the empty-state view.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.art.photo.editor.android.R;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.MainActivity;
import com.quavivio.android.base.BaseFragment;
import com.quavivio.android.bean.AllBean;
import com.quavivio.android.bean.PhotoAlbum;
import com.quavivio.android.bean.PhotoItem;
import com.quavivio.android.photo.holder.AppsAddItemSpaceDec;
import com.quavivio.android.utils.Marker;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryFragment extends BaseFragment {
    ArrayList<PhotoAlbum> albums;
    /**
     * Created with the fragment and handed to photoAdapter in initViews, so the adapter and
     * updateEmptyView read the same list.
     */
    ArrayList<PhotoItem> galleryItems = new ArrayList<>();
    ArrayList<AllBean.GalleryPhotoBean> selectedPhotos;
    String title;
    MainActivity.MainPagerAdapter.AlbumListAdapter albumAdapter;
    MainActivity.MainPagerAdapter.PhotoGridAdapter photoAdapter;
    /**
     * Four-column grid for one folder's photos, hidden whenever the all-photos grid is shown.
     */
    RecyclerView galleryRecycler;
    RecyclerView allGalleryRecycler;
    /**
     * Empty-state view, visible only while galleryItems is empty.
     */
    private View emptyView;
    private GridLayoutManager threeColumnLayout;
    private GridLayoutManager fourColumnLayout;

    public GalleryFragment() {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
    }

    /**
     * Runs on the main thread because loadPhotos changes view visibility; it is skipped once the
     * fragment has no host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEvent(SavedEvent event) {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        if (getHostActivity() != null) {
            Marker.value = "a".charAt(0);
            loadPhotos();
        }
    }

    /**
     * Leaving the page resets it to the all-photos grid, so coming back shows that grid; the null
     * checks cover calls made before initViews.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            if (this.allGalleryRecycler != null && this.galleryRecycler != null) {
                Marker.value = "a".charAt(0);
                this.galleryRecycler.setVisibility(View.GONE);
                Marker.value = "a".charAt(0);
                this.allGalleryRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the all-photos grid, then starts the load task. The visibility switch needs initViews
     * to have run whenever isAdded is true, and the task starts even when the fragment is not
     * added.
     */
    private void loadPhotos() {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        if (isAdded()) {
            Marker.value = "a".charAt(0);
            this.allGalleryRecycler.setVisibility(View.VISIBLE);
            Marker.value = "a".charAt(0);
            this.galleryRecycler.setVisibility(View.GONE);
        }
        new PhotosLoadTask(this).executeTask(new Void[0]);
    }

    /**
     * Visible only for a non-null empty list; a null list hides it, and nothing happens before
     * initViews sets emptyView.
     */
    final void updateEmptyView() {
        if (this.emptyView != null) {
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            if (this.galleryItems != null && this.galleryItems.size() <= 0) {
                Marker.value = "a".charAt(0);
                this.emptyView.setVisibility(View.VISIBLE);
                Marker.value = "a".charAt(0);
            } else {
                Marker.value = "a".charAt(0);
                this.emptyView.setVisibility(View.GONE);
                Marker.value = "a".charAt(0);
            }
        }
    }

    /**
     * Album loading runs in a background task that is given this fragment.
     */
    final void loadAlbums() {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        new AlbumsLoadTask(this).executeTask(new Void[0]);
    }

    /**
     * True while the gallery list (one folder's photos) is showing.
     */
    public boolean isGalleryShowing() {
        return this.galleryRecycler != null && this.galleryRecycler.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns true only when it switched from the folder grid to the all-photos grid, so a caller
     * can tell whether the switch consumed the action; false means that grid was already showing.
     */
    public boolean showAllGallery() {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        if (isGalleryShowing()) {
            Marker.value = "a".charAt(0);
            this.galleryRecycler.setVisibility(View.GONE);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            this.allGalleryRecycler.setVisibility(View.VISIBLE);
            Marker.value = "a".charAt(0);
            return true;
        }
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        return false;
    }

    @Override
    protected int getLayoutId() {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        return R.layout.all_gallery_fragment_layout;
    }

    /**
     * Order matters: both grids and the empty view must be found before loadPhotos at the end,
     * because loadPhotos sets visibility on both grids.
     */
    @Override
    public void initViews(View parentView) {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        this.allGalleryRecycler = parentView.findViewById(R.id.all_gallery_rv);
        Marker.value = "a".charAt(0);
        // Spacing decoration built from the application context, added to the all-photos grid
        // only.
        AppsAddItemSpaceDec decoration = new AppsAddItemSpaceDec(GalleryApplication.getApplication());
        Marker.value = "a".charAt(0);
        this.allGalleryRecycler.addItemDecoration(decoration);
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        this.threeColumnLayout = new GridLayoutManager(getHostActivity(), 3);
        Marker.value = "a".charAt(0);
        this.allGalleryRecycler.setLayoutManager(this.threeColumnLayout);
        Marker.value = "a".charAt(0);
        // The adapter receives the galleryItems field list, the same list updateEmptyView checks.
        this.photoAdapter = new MainActivity.MainPagerAdapter.PhotoGridAdapter(getHostActivity(), this.galleryItems);
        Marker.value = "a".charAt(0);
        this.allGalleryRecycler.setAdapter(this.photoAdapter);
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        // Selection events from the grid go to a PhotoSelectListener holding this fragment.
        this.photoAdapter.setListener(new PhotoSelectListener(this));
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        this.galleryRecycler = parentView.findViewById(R.id.gallery_rv);
        Marker.value = "a".charAt(0);
        this.emptyView = parentView.findViewById(R.id.rl_no_photos);
        Marker.value = "a".charAt(0);
        this.fourColumnLayout = new GridLayoutManager(getHostActivity(), 4);
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        this.galleryRecycler.setLayoutManager(this.fourColumnLayout);
        Marker.value = "a".charAt(0);
        loadPhotos();
    }

    /**
     * Callback receiving a single chosen PhotoItem.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(PhotoItem photoItem);
    }
}
