/*
 * Hosts a two-page tabbed photo screen: an album page and an all-photos gallery page in a
 * ViewPager, built only once write-storage permission is held (checked on API 23 and newer).
 * onCreate sets up ads, registers with the event bus, finds views, and then checkPermission either
 * builds the pages at once or asks for the permission. A denial opens one of two explanation
 * dialogs. Back presses either close an open gallery folder or open an exit screen, and that
 * screen's RESULT_OK finishes this activity. The nested adapters feed the pager, the sectioned
 * album grid and the flat photo grid, sizing square cells from the screen width.
 */
package com.quavivio.android;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.art.photo.editor.android.R;
import com.quavivio.android.base.BaseFragment;
import com.quavivio.android.base.SectionedGridAdapter;
import com.quavivio.android.bean.AllBean;
import com.quavivio.android.bean.PhotoAlbum;
import com.quavivio.android.bean.PhotoItem;
import com.quavivio.android.photo.holder.GalleryItemHolder;
import com.quavivio.android.photo.holder.GalleryItemHolder.GroupItemHolder;
import com.quavivio.android.photo.holder.GalleryItemHolder.PhotoItemHolder;
import com.quavivio.android.rating.RatingUtils;
import com.quavivio.android.utils.AllUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityClosedEvent;
import unnamed.AlbumFragment;
import unnamed.GalleryFragment;

import seldabex.AdManager;
import seldabex.AdUnitIds;
import seldabex.AdUtils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the exit screen; onActivityResult matches it. The permission request uses
     * the separate code 1.
     */
    public static final int REQUEST_CODE = 55668;
    private TextView titleView;
    /**
     * Holds a single permission, so index 0 is the one checked, requested and explained everywhere
     * below.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private List<String> titles;
    private TabLayout tabLayout;
    private MainPagerAdapter pagerAdapter;
    /**
     * Page list in pager order, passed by reference to MainPagerAdapter, which reads it for
     * getItem and getCount.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private AlbumFragment albumFragment;
    private GalleryFragment allFragment;
    private AlertDialog permissionDialog;
    private android.support.v7.app.AlertDialog settingsDialog;
    /**
     * Set once the settings dialog has been shown. Nothing in this class clears it, so the dialog
     * appears at most once per activity instance.
     */
    boolean dialogShown;

    // Set by a rating event, handled on the next resume
    private boolean needRating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Ad setup runs before the banner is shown in onResume, which follows onCreate in the
        // lifecycle.
        AdManager.getInstance().init(this, false, false);
        // Registration here is paired with unregister in onDestroy, so ratingEvent is delivered
        // only while the activity exists.
        EventBus.getDefault().register(this);
        initViews();
        // Runs after initViews because loadFragments needs viewPager and tabLayout already found.
        checkPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on every resume, so the banner in fl_ad_container is requested each time the
        // screen returns to the front.
        AdUtils.showBanner(this, ((ViewGroup) findViewById(R.id.fl_ad_container)), AdUnitIds.bannerUnitId);
        // needRating is cleared after one prompt, so a single event gives at most one RatingUtils
        // call.
        if (needRating) {
            RatingUtils.showIfNeeded(this);
            needRating = false;
        }
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tab_gall);
        viewPager = findViewById(R.id.vp_gall);

        findViewById(R.id.home_icon_privacy).setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one used by checkPermission. On pre-M devices no request is made, so
        // nothing happens in that case.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Example: grantResults {PERMISSION_DENIED} with a rationale allowed opens
                // showDialog; with no rationale (the user chose not to be asked again) it opens
                // the settings dialog. An empty grantResults falls to the else branch and loads
                // the pages.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(this.permissions[0])) {
                        showDialog(Arrays.asList(this.permissions));
                    } else {
                        showSettingsDialog(Arrays.asList(this.permissions));
                    }
                } else {
                    loadFragments();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Only RESULT_OK from the exit screen closes the app; any other result leaves this
                // activity open.
                finish();
            }
        }
    }

    private void checkPermission() {
        // Runtime permissions start at API 23, so older devices load the pages without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadFragments();
            return;
        }
        int check = ContextCompat.checkSelfPermission(this, permissions[0]);
        if (check != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            loadFragments();
        }
    }

    private void loadFragments() {
        // After recreation the FragmentManager already holds the restored pages, so they are
        // reused and rebound to this activity instead of being duplicated.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f != null) {
                if (f instanceof AlbumFragment) {
                    albumFragment = (AlbumFragment) f;
                    albumFragment.setActivity(this);
                } else if (f instanceof GalleryFragment) {
                    allFragment = (GalleryFragment) f;
                    allFragment.setActivity(this);
                }
            }
        }

        // Titles and pages are appended in the same order, so title i labels page i: "my album" at
        // 0 and "all album" at 1.
        titles = new ArrayList<>();

        titles.add(GalleryApplication.getApplication().getText(R.string.my_album).toString());
        if (albumFragment == null)
            albumFragment = new AlbumFragment();
        // Called whether the fragment was restored or new, so both cases get the current activity
        // reference.
        albumFragment.setActivity(this);
        this.fragments.add(albumFragment);

        titles.add(GalleryApplication.getApplication().getText(R.string.all_album).toString());
        // A restored gallery page found above is kept, as the pager shows that one.
        if (allFragment == null)
            allFragment = new GalleryFragment();
        allFragment.setActivity(this);
        this.fragments.add(allFragment);
        // The adapter shares this.fragments and titles; getCount reads the list size when the
        // pager asks.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this.fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));
        // setupWithViewPager creates tabs from the adapter's page titles, so the adapter must be
        // set on the pager first.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void showDialog(List<String> permissions) {
        // && binds tighter than ||, so this returns when a dialog is already showing or when the
        // activity is finishing.
        if (permissionDialog != null && permissionDialog.isShowing() || isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(GalleryApplication.getApplication().getText(R.string.home_check_app_per));
        builder.setPositiveButton(GalleryApplication.getApplication().getText(R.string.home_open_per),
                new PermissionRequestListener(this, permissions));
        // List.toString gives "[android.permission.WRITE_EXTERNAL_STORAGE]", so the substring test
        // matches the storage permission. Then the negative button closes the app instead of only
        // going back.
        if (permissions.toString().contains("WRITE_EXTERNAL_STORAGE")) {
            builder.setNegativeButton(GalleryApplication.getApplication().getText(R.string.home_close_app),
                    new ExitConfirmListener(this));
        } else {
            builder.setNegativeButton(GalleryApplication.getApplication().getText(R.string.back), new DismissDialogListener(this));
        }
        // Not cancelable, so the user has to choose one of the two buttons.
        permissionDialog = builder.create();
        permissionDialog.setCancelable(false);
        permissionDialog.show();
    }

    private void showSettingsDialog(List<String> permissions) {
        if (settingsDialog != null && settingsDialog.isShowing() || isFinishing())
            return;

        // The settings dialog is built once and reused on later calls; its listeners get this
        // activity.
        if (settingsDialog == null) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setPositiveButton(getResources().getString(R.string.open_permission), new MainDialogConfirmListener(this))
                    .setNegativeButton(getResources().getString(R.string.back), new DismissDialogListener(this));
            builder.setOnDismissListener(new MainDialogDismissListener(this));
            settingsDialog = builder.create();
        }
        if (!dialogShown) {
            // The message is set only for the storage permission. Any other list shows the dialog
            // with only its buttons.
            if (permissions.toString().contains("WRITE_EXTERNAL_STORAGE")) {
                settingsDialog.setMessage(getResources().getString(R.string.home_open_setting));
            }
            settingsDialog.setCancelable(false);
            settingsDialog.show();
            dialogShown = true;
        }
    }

    /**
     * Back is consumed on key down and opens ExitActivity for REQUEST_CODE, unless the gallery page
     * shows a folder, which onKeyUp closes instead. onActivityResult finishes this activity only
     * when that screen returns RESULT_OK.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: on page 0 this always opens the exit screen. On page 1 it opens the exit
            // screen only if no folder is showing. Otherwise the key is consumed and nothing
            // opens, leaving onKeyUp to close the folder.
            if (viewPager.getCurrentItem() == 0 || allFragment == null || !allFragment.isGalleryShowing()) {
                ExitActivity.startExitActivity(this, REQUEST_CODE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Page 0 gets default handling, since onKeyDown has already opened the exit screen.
            if (viewPager.getCurrentItem() == 0) {
                super.onKeyUp(keyCode, event);
            } else {
                if (allFragment != null) {
                    // True means the gallery page went back from a folder to all galleries, so the
                    // key is consumed there.
                    if (allFragment.showAllGallery()) {
                        return true;
                    }
                    super.onKeyUp(keyCode, event);
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_icon_privacy) {
            AboutActivity.start(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("测试", "onNewIntent ======== ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ratingEvent(ActivityClosedEvent event) {
        needRating = true;
    }

    /**
     * Pages stay attached: instantiateItem shows the fragment and destroyItem only hides it, so
     * page state survives scrolling away.
     */
    public static class MainPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;
        private List<String> titles;
        private FragmentManager fragmentManager;

        public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
            this.fragmentManager = fm;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles by page position, which relies on titles and fragments having the
            // same order and length.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instances held by MainActivity, so the pager shows those objects,
            // not copies.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = fragments.get(position);
            // commitAllowingStateLoss lets the hide commit even after the activity has saved its
            // state, and accepts that the change may not be restored.
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass attaches the fragment or finds an attached one; it is then shown
            // again in case destroyItem hid it earlier.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            return fragment;
        }

        /**
         * Each album is a section with a header, and its photos are the items in that section.
         */
        public static class AlbumListAdapter extends SectionedGridAdapter {

            private ArrayList<PhotoAlbum> albums;
            MainActivity activity;

            public AlbumListAdapter(ArrayList<PhotoAlbum> photoAlbums, Context context) {
                // The context has to be a MainActivity, or this cast throws ClassCastException.
                // Holders are bound with this activity.
                activity = (MainActivity) context;
                albums = photoAlbums;
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bum_list_header_item, parent, false);
                return new GroupItemHolder(view);
            }

            @Override
            public int getSectionCount() {
                return albums != null ? albums.size() : 0;
            }

            @Override
            public int getItemCountInSection(int section) {
                // A null album counts as an empty section, so its index still exists but shows no
                // photos.
                return albums.get(section) != null ? albums.get(section).getPhotos().size() : 0;
            }

            @Override
            public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bum_list_content_item, parent, false);
                // 　拿到图片实际要显示的高
                ImageView imageView = view.findViewById(R.id.iv_gall);
                // Four square cells per row: a 1080 px screen gives Math.round(270f) = 270 px, and
                // 1081 px gives round(270.25) = 270.
                int realWidth = Math.round(AllUtils.ScreenMetrics.screenWidth / 4f);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(realWidth, realWidth);
                imageView.setLayoutParams(param);
                return new PhotoItemHolder(view);
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, final int sectionIndex) {
                // Null albums get no header binding; the holder keeps whatever it last showed.
                if (albums.get(sectionIndex) != null) {
                    ((GroupItemHolder) holder).bind(activity, sectionIndex, albums.get(sectionIndex));
                }
            }

            @Override
            public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int sectionIndex, final int itemIndex) {
                // Every photo in an album has to be an AllBean.GalleryPhotoBean, or this cast
                // throws ClassCastException.
                final AllBean.GalleryPhotoBean photo = (AllBean.GalleryPhotoBean) albums.get(sectionIndex).getPhotos().get(itemIndex);
                // A null photo is neither bound nor given a click listener.
                if (photo != null) {
                    ((PhotoItemHolder) holder).bind(activity, photo);
                    holder.itemView.setOnClickListener(new PhotoItemClickListener(this, photo));
                }
            }

            /**
             * Replaces the list reference and rebinds every section and item through a full
             * data-set change.
             */
            public void setAlbums(ArrayList<PhotoAlbum> albums) {
                this.albums = albums;
                notifyDataSetChanged();
            }
        }

        /**
         * Flat grid of photos with no sections; each cell is a GalleryItemHolder.
         */
        public static class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private ArrayList<PhotoItem> photos;
            private Context context;
            /**
             * Stored by setListener for later use; the grid has no listener until that is called.
             */
            GalleryFragment.OnItemSelectedListener listener;

            public PhotoGridAdapter(Context context, ArrayList<PhotoItem> photos) {
                this.photos = photos;
                this.context = context;
            }

            @Override
            public int getItemCount() {
                return photos != null ? photos.size() : 0;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final PhotoItem item = photos.get(position);
                ((GalleryItemHolder) holder).bind(context, item);
                // The click listener is set on the image view, not the whole cell, so only taps on
                // the image reach FilterCardClickListener.
                holder.itemView.findViewById(R.id.iv_gall).setOnClickListener(new FilterCardClickListener(this, item));
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_list_item, parent, false);
                ImageView imageView = view.findViewById(R.id.iv_gall);
                // Three square cells per row: a 1080 px screen gives Math.round(360f) = 360 px
                // each.
                int realWidth = Math.round(AllUtils.ScreenMetrics.screenWidth / 3f);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(realWidth, realWidth);
                imageView.setLayoutParams(param);
                return new GalleryItemHolder(view);
            }

            /**
             * Swaps the backing list and redraws all rows; passing null leaves the grid with zero
             * items.
             */
            public void setPhotos(ArrayList<PhotoItem> photos) {
                this.photos = photos;
                notifyDataSetChanged();
            }

            public void setListener(GalleryFragment.OnItemSelectedListener listener) {
                this.listener = listener;
            }
        }


    }
}
