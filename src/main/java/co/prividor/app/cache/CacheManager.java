/*
 * Persists whole text responses as one UTF-8 file per key, so a later get returns what the last
 * saveCache wrote until remove deletes it. All three methods lock the single instance, so a read
 * never sees a file half-written by another call through this class.
 */
package co.prividor.app.cache;

import co.prividor.app.Program;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whole server responses (JSON text) by key, one file per key under the app's private
 * files/cache folder, so they survive a restart. Used from the UI thread, AsyncTasks and the
 * TaskQueue thread, hence synchronized. A null key is ignored.
 */
public final class CacheManager {
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * The key is used as the file name unchanged, so a key holding a path separator points into a
     * subfolder of the cache folder.
     */
    private File fileOf(String key) {
        return new File(new File(Program.getInstance().getFilesDir(), "cache"), key);
    }

    /**
     * The saved JSON text, or null when nothing is saved under the key.
     */
    public synchronized String get(String key) {
        if (key == null || !fileOf(key).exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(fileOf(key))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void saveCache(String key, String json) {
        if (key == null) {
            return;
        }
        File file = fileOf(key);
        // Creates the cache folder on the first save. Its result is ignored, and a failure shows
        // up as an IOException from the stream below.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // json must not be null: getBytes would throw a NullPointerException, which this catch
            // does not handle.
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void remove(String key) {
        if (key != null) {
            fileOf(key).delete();
        }
    }
}
