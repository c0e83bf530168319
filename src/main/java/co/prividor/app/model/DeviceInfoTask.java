/*
 * Collects app version, distribution channel and device details into MainModel off the main
 * thread. It then rebuilds the shared ApiClient's user agent from them and starts the TaskQueue.
 * MainModel's constructor launches it. onPostExecute runs on the main thread after loadDeviceInfo
 * returns, so the user agent is set before the queue starts. A field that cannot be read keeps its
 * earlier value.
 */
package co.prividor.app.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import co.prividor.app.Program;
import co.prividor.app.network.TaskQueue;

final class DeviceInfoTask extends AsyncTask {
    
    final MainModel owner;
    
    DeviceInfoTask(MainModel mainModel) {
        this.owner = mainModel;
    }
    
    protected final Object doInBackground(final Object... args) {
        return this.loadDeviceInfo();
    }
    
    protected final void onPostExecute(final Object result) {
        // The user agent is rebuilt here because getRpcClient may already have created the client
        // with one built from still-empty fields.
        this.owner.getRpcClient().setUserAgent(this.owner.buildUserAgent());
        TaskQueue.getInstance().start();
    }
    
    private Integer loadDeviceInfo() {
        final Context context = Program.getInstance().getApplicationContext();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            this.owner.versionCode = packageInfo.versionCode;
            StringBuilder sb = new StringBuilder(String.valueOf(packageInfo.versionName));
            // The code is appended to the name: name 2.1 and code 15 give 2.1.15. A null name
            // becomes the text null through String.valueOf.
            this.owner.versionName = sb.append(".").append(this.owner.versionCode).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This step is skipped when the package lookup failed. A missing meta-data bundle throws
        // and is caught, leaving channel unchanged. A bundle without the key sets channel to null.
        if (packageInfo != null) {
            try {
                this.owner.channel = packageInfo.applicationInfo.metaData.getString("UMENG_CHANNEL");
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        final TelephonyManager telephonyManager = (TelephonyManager)Program.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // The id is read only when a SIM is ready. Otherwise deviceId stays null and
        // buildUserAgent leaves out the GID entry.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            this.owner.deviceId = telephonyManager.getDeviceId();
        }
        this.owner.model = Build.MODEL;
        this.owner.deviceType = Build.TYPE;
        this.owner.platformVersion = String.valueOf(Build.VERSION.SDK_INT);
        this.owner.osVersion = Build.VERSION.RELEASE;
        return 0;
    }
}
