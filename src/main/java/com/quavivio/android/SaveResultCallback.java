/*
 * Carries a save result from the saver thread back to the editor. BitmapSaver calls onSaveResult,
 * which stores the file and hands this object to the activity's main thread. There run reads the
 * stored file. The stored file is replaced on each call, so one instance serves one save at a
 * time.
 */
package com.quavivio.android;

import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import unnamed.SavedEvent;

/**
 * Hands on what BitmapSaver saved, on the main thread: hides the overlay, tells the albums and
 * opens the save-complete screen with the saved file.
 */
public class SaveResultCallback implements Runnable {
    final ImageSaveTask task;
    /**
     * Written on the saver's thread and read in run on the main thread; runOnUiThread is what
     * carries it between them.
     */
    private File savedFile;

    SaveResultCallback(ImageSaveTask task) {
        this.task = task;
    }

    /**
     * Called from BitmapSaver's thread with the saved file, or null when nothing was written.
     */
    public void onSaveResult(File file) {
        savedFile = file;
        // runOnUiThread runs this immediately when already on the main thread, and otherwise posts
        // it.
        task.activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        task.activity.loadingLayout.setVisibility(View.GONE);
        // After a failed save, only the overlay is hidden. No message is shown and no screen
        // opens.
        if (savedFile == null) {
            return;
        }
        // Posted before the next screen opens, so subscribers hear of the new file first.
        EventBus.getDefault().post(new SavedEvent());
        Intent intent = new Intent(task.activity, PhotoSaveCompleteActivity.class);
        intent.putExtra(PhotoSaveCompleteActivity.EXTRA_SAVED_PATH, savedFile.getPath());
        task.activity.startActivity(intent);
    }
}
