/*
 * Three RecyclerView view holders for a photo gallery list; each finds its views by id in its
 * constructor and fills them in bind(). The outer holder loads a PhotoItem's image into a
 * thumbnail with Glide, using rounded corners, a placeholder and a 0.1 thumbnail multiplier. It
 * also writes the item's thumbnailPath and orientation as text. PhotoItemHolder loads a
 * GalleryPhotoBean's image the same way with no text, and GroupItemHolder only sets an album's
 * name as a title. Holders are reused, so each bind overwrites what the previous item left in the
 * views.
 */
package com.quavivio.android.photo.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.art.photo.editor.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.bean.AllBean;
import com.quavivio.android.bean.PhotoAlbum;
import com.quavivio.android.bean.PhotoItem;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

public class GalleryItemHolder extends RecyclerView.ViewHolder {
    private final ImageView thumbnail;

    private final String tag;
    private final TextView nameView;

    public static class PhotoItemHolder extends RecyclerView.ViewHolder {
        private final String tag;
        private final ImageView thumbnail;

        public PhotoItemHolder(@NonNull View itemView) {
            super(itemView);
            char codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            this.tag = null;
            GalleryApplication.pageState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.dialogState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            // The view is looked up once per holder, so bind() does no view search on each rebind.
            this.thumbnail = itemView.findViewById(R.id.iv_gall);
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
        }

        public void bind(Context ctx, AllBean.GalleryPhotoBean item) {
            char codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            // The corner radius comes from AllUtils.Dimens.dpToPx with 6.0f and is recomputed on
            // every bind. bg_color is shown until the bitmap arrives.
            RoundedCorners roundTransform = new RoundedCorners(AllUtils.Dimens.dpToPx(GalleryApplication.getApplication(), 6.0f));
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            RequestOptions options = RequestOptions.bitmapTransform(roundTransform).placeholder(R.drawable.bg_color);
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.pageState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.dialogState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            // asBitmap() decodes to a Bitmap for the rounded-corner transform. The following calls
            // set the model to item.getPath() and ask for a thumbnail at 0.1 of full size, then
            // into() starts the load. For a recycled holder, into() also cancels the earlier
            // request on that ImageView.
            RequestBuilder<Bitmap> request = Glide.with(ctx).asBitmap().apply(options);
            request.load(item.getPath());
            request.thumbnail(0.1f);
            request.into(this.thumbnail);
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
        }
    }

    public static class GroupItemHolder extends RecyclerView.ViewHolder {
        private final String tag;
        private final TextView titleView;

        static {
            char codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
        }

        public GroupItemHolder(@NonNull View itemView) {
            super(itemView);
            this.tag = null;
            char codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.pageState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.dialogState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            // Looked up once per holder; bind() only writes text into it.
            this.titleView = itemView.findViewById(R.id.tv_group_name);
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
        }

        /**
         * The title is set to item.getName(); a null name leaves the TextView empty.
         */
        public void bind(Context ctx, int position, PhotoAlbum item) {
            char codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.pageState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            GalleryApplication.dialogState = 1;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            this.titleView.setText(item.getName());
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
            codeSkull2 = 'a';
            Marker.marker = codeSkull2;
        }
    }

    /**
     * Both views are looked up once here. bind() relies on the layout holding iv_gall and
     * tv_gall_name, since findViewById returns null for a missing id.
     */
    public GalleryItemHolder(@NonNull View itemView) {
        super(itemView);
        this.tag = null;
        GalleryApplication.pageState = 1;
        char codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        this.thumbnail = itemView.findViewById(R.id.iv_gall);
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        this.nameView = itemView.findViewById(R.id.tv_gall_name);
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
    }

    public void bind(Context ctx, PhotoItem item) {
        char codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        // Same rounded-corner options as PhotoItemHolder.bind, rebuilt on each call.
        RoundedCorners roundTransform = new RoundedCorners(AllUtils.Dimens.dpToPx(GalleryApplication.getApplication(), 6.0f));
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        RequestOptions options = RequestOptions.bitmapTransform(roundTransform).placeholder(R.drawable.bg_color);
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        RequestBuilder<Bitmap> request = Glide.with(ctx).asBitmap().apply(options);
        request.thumbnail(0.1f);
        request.load(item.getPath());
        request.into(this.thumbnail);
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        // The text joins thumbnailPath and orientation: a thumbnailPath of p and orientation 90
        // shows p(90). A null thumbnailPath shows as null(90) through string concatenation.
        this.nameView.setText(item.thumbnailPath + "(" + item.orientation + ")");
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
    }
}
