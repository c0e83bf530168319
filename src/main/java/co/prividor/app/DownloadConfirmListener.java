/*
 * Handles the upgrade dialog. On confirm it posts a download notification and starts an
 * ApkDownloadTask that saves the upgrade URL into a QQ folder on external storage. Cancel does
 * nothing.
 */
package co.prividor.app;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import co.prividor.app.util.ApkDownloadTask;
import co.prividor.app.listener.ConfirmListener;
import co.prividor.app.model.LoginModel;

final class DownloadConfirmListener implements ConfirmListener {
	
	final MainActivity activity;
	
	DownloadConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		String savePath = Environment.getExternalStorageDirectory() + "/QQ";
		String downloadUrl = LoginModel.getInstance().getUpgradeInfo().upgradeUrl;

		// A null or empty upgrade URL skips both the notification and the download, so confirming
		// has no effect.
		if (downloadUrl != null && downloadUrl.length() > 0) {
			activity.showNotification(activity);

			ApkDownloadTask apkDownloadTask = new ApkDownloadTask(activity);
			// Before Honeycomb, execute already ran tasks in parallel. On later versions tasks run
			// one at a time unless the thread-pool executor is passed explicitly.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				apkDownloadTask.execute(downloadUrl, savePath);
			} else {
				apkDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadUrl, savePath);
			}

		}

	}

	@Override
	public final void onClickCancleListener() {
		
	}

}
