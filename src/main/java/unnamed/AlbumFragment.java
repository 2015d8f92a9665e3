/*
 * Shows the pictures in the app's own picture folder as day sections in a four-column grid.
 * initViews builds the adapter on an empty list and then loads. loadAlbums lists, sorts and groups
 * the files and hands the finished sections to that adapter. A SavedEvent repeats the load.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.art.photo.editor.android.R;
import com.quavivio.android.MainActivity;
import com.quavivio.android.base.BaseFragment;
import com.quavivio.android.bean.AllBean;
import com.quavivio.android.bean.PhotoAlbum;
import com.quavivio.android.utils.AllUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The my_album page: the pictures this app saved, one section per day, newest first, in a
 * four-column grid.
 */
public class AlbumFragment extends BaseFragment {
    private RecyclerView albumRecycler;
    private MainActivity.MainPagerAdapter.AlbumListAdapter albumAdapter;

    /**
     * Runs on the main thread because loadAlbums hands its list straight to the adapter. The null
     * check drops events that arrive before initViews has built the adapter, since loadAlbums
     * would otherwise call setAlbums on null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEvent(SavedEvent event) {
        if (albumAdapter != null) {
            loadAlbums();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_fragment_layout;
    }

    @Override
    public void initViews(View parentView) {
        albumRecycler = parentView.findViewById(R.id.my_album_rv);
        albumRecycler.setLayoutManager(new GridLayoutManager(getHostActivity(), 4));
        albumAdapter = new MainActivity.MainPagerAdapter.AlbumListAdapter(new ArrayList<PhotoAlbum>(), getHostActivity());
        albumRecycler.setAdapter(albumAdapter);
        loadAlbums();
    }

    /**
     * Lists the app's picture folder and groups its files by the day they were saved.
     */
    private void loadAlbums() {
        // listFiles gives null when the folder is missing or can't be read, so an empty array
        // stands in and the page shows no sections.
        File[] files = AllUtils.getAppPicturesDir(getHostActivity()).listFiles();
        if (files == null) {
            files = new File[0];
        }
        // Newest first keeps each day's files next to each other, which the grouping below needs.
        // Unsorted, one day could turn into several sections.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // The day text in the default locale is the grouping key, so two files from the same local
        // calendar day format the same.
        DateFormat dayFormat = DateFormat.getDateInstance();
        ArrayList<PhotoAlbum> albums = new ArrayList<>();
        PhotoAlbum day = null;
        for (File file : files) {
            String name = dayFormat.format(new Date(file.lastModified()));
            // A new section starts only when the day text changes. For example, files from 10:00
            // and 09:00 on one day and one from the day before give two sections, the first
            // holding two photos. Each section's date is its newest file's time, since that file
            // comes first.
            if (day == null || !day.getName().equals(name)) {
                day = new PhotoAlbum();
                day.setName(name);
                day.setDate(file.lastModified());
                day.setPhotos(new ArrayList<AllBean.GalleryPhotoBean>());
                albums.add(day);
            }
            AllBean.GalleryPhotoBean photo = new AllBean.GalleryPhotoBean();
            photo.setPath(file.getPath());
            photo.setDate(file.lastModified());
            day.getPhotos().add(photo);
        }
        // Replaces the adapter's whole list on every load.
        albumAdapter.setAlbums(albums);
    }
}
