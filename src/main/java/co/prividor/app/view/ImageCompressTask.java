package co.prividor.app.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import co.prividor.app.util.ImageUtil;
import co.prividor.app.util.Logger;

/**
 * Decodes the selected image, recompresses it as JPEG and decodes it again, then hands display to
 * the UI thread.
 */
final class ImageCompressTask implements Runnable {
    final SelectImageViewActivity activity;

    ImageCompressTask(SelectImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        String path = ImageUtil.getPathFromUri(activity, activity.imageUri);
        bitmap = ImageUtil.decodeSampledBitmap(path);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // A path that does not decode leaves the bytes empty, and nothing is shown.
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Lower the JPEG quality until the result is at most 200 KB, or the quality is 0
        while (baos.size() / 1024 > 200 && options > 0) {
            // Reset is needed, or the next compress appends to the previous output.
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // The full-size bitmap is no longer needed once the bytes exist.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        Logger.info("FileUtil", "count: " + bytes.length / 1024 + "kb");
        // Decoded from the compressed bytes, so the shown image has the quality actually reached.
        activity.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        activity.runOnUiThread(new ShowCompressedImageRunnable(this));
    }
}
