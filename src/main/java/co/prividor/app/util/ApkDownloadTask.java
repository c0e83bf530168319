/*
 * Downloads a file in the background and hands it to the package installer. doInBackground takes a
 * URL and a directory. When external storage is mounted, it streams the URL into prividor.apk in
 * that directory, and it returns the directory in every case. onPostExecute runs on the UI thread:
 * it clears a fixed notification and, only if the file exists, makes the directory
 * world-accessible and starts an install view. A failed download deletes the file, so no installer
 * is opened.
 */
package co.prividor.app.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An asynchronous task that downloads a new apk and launches its installer.
 */
@SuppressWarnings("unchecked")
public final class ApkDownloadTask extends AsyncTask {

	private Context context;
	private boolean cancelled = false;

	@Override
	protected final Object doInBackground(Object... params) {
		return downloadApk((String) params[0], (String) params[1]);
	}

	@Override 
	protected final void onPostExecute(Object result) {
		String apkPath = (String) result;
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1000011);
		File file = new File(apkPath, "prividor.apk");
		if (file.exists()) {
			String permission = "chmod 777 " + apkPath;
			try {
				Runtime.getRuntime().exec(permission);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// This flag is needed because context may not be an Activity, and starting an activity
			// from any other context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	/**
	 * Create a download task.
	 * 
	 * @param context a context 
	 */
	public ApkDownloadTask(Context context) {
		this.context = context;
	}
	
	private String downloadApk(String... params) {
		String urlStr = params[0];
		String savedDirPath = params[1];

		// check the directory
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			// download
			HttpURLConnection conn = null;
			InputStream is = null;
			File newDir = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(urlStr);
				conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				is = conn.getInputStream();

				newDir = new File(savedDirPath);
				if (!newDir.exists()) {
					// mkdir creates only the last directory level; if its parent is missing,
					// opening the output stream throws and the catch below handles it.
					newDir.mkdir();
				}

			
				File file = new File(savedDirPath, "prividor.apk");

				fos = new FileOutputStream(file);

				byte[] buffer = new byte[1024];
				for (;;) {
					int read = is.read(buffer);
					// read returns -1 at the end of the stream; a return of 0 is also taken as the
					// end.
					if (read <= 0) {
						break;
					}
					fos.write(buffer, 0, read);

					// write content into the file
					// check cancelled
					if (cancelled) {
						break;
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
				// a broken download is not handed to the installer
				new File(savedDirPath, "prividor.apk").delete();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		// The directory is returned whatever happened; onPostExecute decides by whether the file
		// exists, not by this value.
		return savedDirPath;
	}
}
