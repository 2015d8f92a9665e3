/*
 * Closes the save-complete screen, posts an ActivityClosedEvent on the default EventBus, and
 * starts loading an interstitial ad with the configured unit id.
 */
package com.quavivio.android;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityClosedEvent;
import seldabex.AdUnitIds;
import seldabex.AdUtils;

class PhotoSaveCompleteClickListener implements View.OnClickListener {
    final PhotoSaveCompleteActivity activity;

    PhotoSaveCompleteClickListener(PhotoSaveCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // finish() does not stop this method, so the event post and the ad load still happen
        // afterwards.
        activity.finish();
        EventBus.getDefault().post(new ActivityClosedEvent());
        AdUtils.loadInterstitial(activity, AdUnitIds.interstitialUnitId);
    }
}
