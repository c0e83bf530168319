/*
 * Creates, saves and loads photo files. createImageFile names a JPEG after the current second, in
 * a directory on external storage or, failing that, in the app cache. saveBitmap compresses a
 * bitmap into such a file and returns its file Uri. getPathFromUri resolves a file or content Uri
 * to a filesystem path. decodeSampledBitmap loads an image with its longer side at most
 * MAX_SIDE_LEN pixels, applies the orientation that getExifOrientation reads, and frees the
 * intermediate bitmaps.
 */
package co.prividor.app.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.MediaColumns;

import co.prividor.app.Program;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ImageUtil {

    /** Max length of image when taking images. */
    private static final int MAX_SIDE_LEN = 1242;

    /**
     * Names are precise only to the second, so two calls within one second return the same path,
     * and a second save overwrites the earlier file.
     */
    public static File createImageFile() {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date = new Date();
        String imageName = timeStampFormat.format(date) + ".jpg";

        String path = null;

        // fall back to the cache dir when the sdcard is not mounted
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString() + "/QQ/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            path += imageName;
        } else {
            File dir = Program.getInstance().getCacheDir();
            if (!dir.exists()) {
                dir.mkdir();
            }
            path = dir.toString() + "/" + imageName;
        }

        return new File(path);
    }

    public static final String getPathFromUri(Context context, Uri imgUri) {
        String path = null;

        if (imgUri == null) {
            return path;
        }

        // A file Uri already carries the path; any other Uri is queried through the content
        // resolver for the media DATA column of the first row.
        if ("file".equals(imgUri.getScheme())) {
            path = imgUri.getPath();
        } else {
            String[] projection = {
                MediaColumns.DATA
            };
            Cursor cursor = context.getContentResolver().query(imgUri, projection, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
                    if (columnIndex < cursor.getCount()) {
                        path = cursor.getString(columnIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    } catch (Exception e2) {
                        // skip
                    }
                }

            }
        }
        return path;
    }

    /**
     * Returns the saved file's Uri, or null when opening, compressing or writing fails.
     */
    public static Uri saveBitmap(Bitmap b) {
        File imageFile = createImageFile();

        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            fos = new FileOutputStream(imageFile);

            // compress into memory first, then write to the file
            baos = new ByteArrayOutputStream();
            // The image is encoded as JPEG at quality 85, and the whole encoded image is held in
            // memory before it is copied to the file.
            b.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            baos.writeTo(fos);
        } catch (Exception e) {
            e.printStackTrace();
            // nothing was saved
            return null;
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        return Uri.fromFile(imageFile);
    }

    /**
     * Returns null for a null name, for an unreadable file, or when decoding still runs out of
     * memory after the retry.
     */
    public static Bitmap decodeSampledBitmap(String fileName) {
        Bitmap b = null;
        if (fileName != null) {
            int inSampleSize = 1;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This bounds-only pass allocates no pixels; decodeFile just fills outWidth and
            // outHeight.
            opts.inJustDecodeBounds = true;

            try {
                BitmapFactory.decodeFile(fileName, opts);
            } catch (Exception e) {
                Logger.info("FileUtil", e.toString());
                return b;
            }

            int width = opts.outWidth;
            int height = opts.outHeight;

            // The longer side is divided by MAX_SIDE_LEN with integer division. For example,
            // 4000x3000 gives 3, which the decoder rounds down to the power of two 2, so it
            // decodes 2000x1500.
            if (width >= height) {
                inSampleSize = width / MAX_SIDE_LEN;
            } else {
                inSampleSize = height / MAX_SIDE_LEN;
            }

            // Images no larger than MAX_SIDE_LEN give 0, and a file that failed the bounds pass
            // reports sizes of -1, which also divide to 0; both cases fall back to full size.
            if (inSampleSize <= 0) {
                inSampleSize = 1;
            }

            opts.inSampleSize = inSampleSize;
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inDither = false;
            opts.inScaled = false;

            try {
                b = BitmapFactory.decodeFile(fileName, opts);
            } catch (Exception e) {
                Logger.info("FileUtil", e.toString());
                return b;
            } catch (OutOfMemoryError oom) {
                // When memory runs out, decoding is retried once with a coarser sample; if that
                // also fails, b stays null.
                opts.inSampleSize = inSampleSize + 1;
                b = null;
                try {
                    b = BitmapFactory.decodeFile(fileName, opts);
                } catch (OutOfMemoryError oom2) {
                    // skip
                }
            }

            if (b != null) {
                int decodedHeight = b.getHeight();
                int decodedWidth = b.getWidth();

                float scale = 1.0f;
                // The sampled result can still exceed the limit, so a matrix scale brings its
                // longer side to exactly MAX_SIDE_LEN; for example, 2000x1500 scales by 0.621 to
                // about 1242x932.
                if (decodedHeight > MAX_SIDE_LEN || decodedWidth > MAX_SIDE_LEN) {
                    if (decodedWidth >= decodedHeight) {
                        scale = MAX_SIDE_LEN / (float) decodedWidth;
                    } else {
                        scale = MAX_SIDE_LEN / (float) decodedHeight;
                    }
                }

                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                // Rotations are applied after the scale, while flips reset the matrix to a scale
                // with one axis negated. An unknown or missing orientation (-1) leaves only the
                // scale.
                switch (getExifOrientation(fileName)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        matrix.setScale(-scale, scale);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        matrix.setScale(scale, -scale);
                        break;
                }
                Bitmap tempBitmap = b;
                try {
                    try {
                        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                    } catch (OutOfMemoryError oom) {
                        Logger.info("FileUtil", "error: " + oom.getLocalizedMessage());
                        try {
                            // The second attempt halves the output on top of the existing scale
                            // and rotation.
                            matrix.postScale(1.0f / 2.0f, 1.0f / 2.0f);
                            b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                        } catch (OutOfMemoryError oom2) {
                            b = null;
                            oom2.printStackTrace();
                        }
                    }
                } catch (Throwable t) {
                    // release the source bitmap before passing the failure on
                    tempBitmap.recycle();
                    throw t;
                }
                // createBitmap may return the source itself when nothing changes, so the source is
                // recycled only if a new bitmap replaced it. When both attempts failed, b is null
                // and the source is recycled as well.
                if (!tempBitmap.equals(b)) {
                    tempBitmap.recycle();
                }
            }
        } else {
            Logger.info("FileUtil", "getBitmapFromUri fileName is null...");
        }

        return b;
    }

    /**
     * Reads the EXIF orientation tag, returning -1 when the tag is absent or the file cannot be
     * read.
     */
    private static int getExifOrientation(String filepath) {
        int orientation = -1;
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(filepath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return orientation;
    }
}
