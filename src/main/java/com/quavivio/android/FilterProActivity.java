/*
 * The editor screen. It reads a photo path from its Intent and loads the photo off the main thread
 * into a GPUImageView preview. Under the preview it lists the art filters in a horizontal strip,
 * and it saves the filtered picture through a background task. The fields are package-private
 * state that helper classes read: SaveResultCallback, for example, hides loadingLayout. Lifecycle
 * calls are forwarded to the preview. The two factories map list positions to filters and choose a
 * blur group according to GL extension support.
 */
package com.quavivio.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.art.photo.editor.android.R;
import com.quavivio.android.bean.AllBean;
import com.quavivio.android.filter.filters.artfilter.common.ArtFilterGroup;
import com.quavivio.android.filter.filters.artfilter.common.FilterGroup567_UNExtensions;
import com.quavivio.android.filter.filters.artfilter.common.MultiPassFilter;
import com.quavivio.android.filter.filters.artfilter.common.TwoPassBlurFilter;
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
import com.quavivio.android.filter.image.GPUImageView;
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
     * These fields are package-private so that the task and listener classes of this package can
     * reach the activity's views and state. filterIndex starts at 0, and currentFilter stays null
     * until applyFilter runs.
     */
    AllBean.GalleryPhotoBean photoBean;
    Bitmap previewBitmap;
    View loadingLayout;
    GPUImageView imageView;
    TwoPassBlurFilter currentFilter;
    int filterIndex;

    /**
     * Opens the editor on the given photo.
     */
    public static void start(Context context, AllBean.GalleryPhotoBean photo) {
        Intent intent = new Intent(context, FilterProActivity.class);
        // Only the path crosses the Intent, so onCreate rebuilds a bean that carries nothing but
        // that path.
        intent.putExtra(EXTRA_PHOTO_PATH, photo.getPath());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_pro);
        photoBean = new AllBean.GalleryPhotoBean();
        // A missing extra leaves the path null.
        photoBean.setPath(getIntent().getStringExtra(EXTRA_PHOTO_PATH));
        imageView = findViewById(R.id.gpu_image_view);
        imageView.setOnTouchListener(new PreviewTouchListener(this));
        loadingLayout = findViewById(R.id.fl_loading);

        // Selected rows are raised by 8 dp converted to pixels. At density 3 that is 24 px.
        FilterListAdapter adapter = new FilterListAdapter(getResources().getStringArray(R.array.filter_names),
                AllUtils.Dimens.dpToPx(this, 8));
        adapter.listener = new FilterSelectionListener(this);
        RecyclerView filterList = findViewById(R.id.rv_filters);
        // Horizontal and not reversed, so position 0 sits at the left.
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(adapter);
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap gets a new task, because an AsyncTask instance can be executed only
                // once.
                new ImageSaveTask(FilterProActivity.this).executeTask();
            }
        });

        // The overlay is shown before the load starts, so the preview is covered while the photo
        // decodes.
        loadingLayout.setVisibility(View.VISIBLE);
        new LoadImageTask(this).executeTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview resumes its GL rendering after the activity itself has resumed.
        imageView.onResume();
    }

    @Override
    protected void onPause() {
        // The preview's rendering pauses before the activity's own pause runs.
        imageView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // GL resources are released before the activity finishes being destroyed.
        imageView.destroy();
        super.onDestroy();
    }

    /**
     * Fits the loaded photo into the preview once the preview has its size.
     */
    void showBitmap(Bitmap bitmap) {
        // post queues the runnable on the view's message queue, so it runs on the main thread
        // after work already queued there. This lets the method be called from a worker thread.
        imageView.post(new ImageLayoutRunnable(this, bitmap));
    }

    /**
     * Records the filter as the current one; the callers hand it to the preview themselves.
     */
    void applyFilter(TwoPassBlurFilter filter) {
        currentFilter = filter;
    }

    /**
     * A new filter for the chosen position: the offscreen render of a save destroys the filter
     * it is given, so the preview's own filter is not handed to it.
     */
    TwoPassBlurFilter createCurrentFilter() {
        return new TwoPassBlurFilter(this, filterIndex);
    }

    /**
     * The list of art filters under the preview. The selected row shows its icon instead of its
     * name and stands itemOffset pixels higher.
     */
    public static class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterViewHolder> {
        /**
         * getItemCount returns the length of names, so the list shows exactly one row per name.
         */
        final String[] names;
        final float itemOffset;
        /**
         * It starts at 0, so the first row is drawn as selected until something changes the index.
         */
        int selectedIndex;
        int lastIndex;
        OnItemClickListener listener;

        FilterListAdapter(String[] names, float itemOffset) {
            this.names = names;
            this.itemOffset = itemOffset;
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FilterViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, int position) {
            // Every branch sets the icon, the name and the offset, because holders are recycled. A
            // row that was once selected would otherwise keep its icon and height. Example with
            // selectedIndex 3 and itemOffset 24: row 3 shows its icon with translationY -24, and
            // all other rows show their names at 0.
            boolean selected = position == selectedIndex;
            holder.nameText.setText(names[position]);
            holder.selectIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.nameText.setVisibility(selected ? View.GONE : View.VISIBLE);
            holder.contentLayout.setTranslationY(selected ? -itemOffset : 0);
            // A new listener is made on every bind, so it carries the position and holder of this
            // particular bind.
            holder.itemView.setOnClickListener(new FilterItemClickListener(this, position, holder));
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        public static class FilterViewHolder extends RecyclerView.ViewHolder {
            final ImageView selectIcon;
            final TextView nameText;
            final View contentLayout;

            FilterViewHolder(View itemView) {
                super(itemView);
                selectIcon = itemView.findViewById(R.id.iv_select);
                nameText = itemView.findViewById(R.id.tv_name);
                contentLayout = itemView.findViewById(R.id.fl_content);
            }
        }
    }

    /**
     * The art filter for each position of the filter list.
     */
    public static class ArtFilterFactory {
        /**
         * Positions 0 to 14; 5, 7 and 8 are the artfilter6 variants (aviator, obama, amber).
         */
        public static AllUtils.FilterBase.BaseGroup.BaseFilter create(Context context, int type) {
            // Positions after the artfilter6 variants do not follow the class numbers. For
            // example, 6 gives ArtFilter7, 9 gives ArtFilter8 and 13 gives ArtFilter12.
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
                    // The position itself is passed on, so the wrapper receives 5, 7 or 8 to
                    // choose among its variants.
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
                    // Any position outside 0 to 14 throws rather than returning null.
                    throw new IllegalArgumentException("No art filter at position " + type);
            }
        }
    }

    /**
     * The blur group the art filters start from.
     */
    public static class FilterGroupFactory {
        /**
         * ArtFilterGroup when the GL extensions are present (GlImageFilter.glExtensionsSupported), else the
         * group built for their absence.
         */
        public static MultiPassFilter create(Context context, float intensity) {
            // The flag is read on every call, so the choice follows its value at that moment. Only
            // ArtFilterGroup receives the intensity; the other group is built without it.
            if (GlImageFilter.glExtensionsSupported) {
                return new ArtFilterGroup(context, intensity);
            }
            return new FilterGroup567_UNExtensions(context);
        }
    }
}
