/*
 * On the UI thread, hides the progress bar and shows the bitmap that ImageCompressTask stored on
 * SelectImageViewActivity; this bitmap is null when the image did not decode.
 */
package co.prividor.app.view;

import android.view.View;

final class ShowCompressedImageRunnable implements Runnable {
    final ImageCompressTask task;

    ShowCompressedImageRunnable(ImageCompressTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.progressBar.setVisibility(View.GONE);
        task.activity.imageView.setImageBitmap(task.activity.bitmap);
    }
}
