/*
 * Consumes every touch on the preview, so the view's own touch handling never receives one.
 */
package com.quavivio.android;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
    final FilterProActivity activity;
    PreviewTouchListener(FilterProActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
