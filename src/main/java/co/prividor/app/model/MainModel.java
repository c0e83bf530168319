/*
 * Process-wide holder of app and device details and of the single ApiClient that all models share.
 * Its constructor records the API host and starts DeviceInfoTask, which fills the package-private
 * fields and then refreshes the client's user agent. buildUserAgent turns those fields into one
 * string, and getRpcClient creates the client once with that string.
 */
package co.prividor.app.model;

import co.prividor.app.config.ServerConfig;
import co.prividor.app.network.ApiClient;

public final class MainModel {
    
    private final String tag = "MainModel";
    private static MainModel instance;
    String deviceId;
    String model;
    String deviceType;
    String platformVersion;
    String osVersion;
    int versionCode;
    String versionName;
    String channel;
    private String baseUrl;
    private ApiClient rpcClient;
    
    public static MainModel getInstance() {
        if (instance == null) {
            instance = new MainModel();
        }
        return instance;
    }
    
    private MainModel() {
        this.baseUrl = ServerConfig.apiHost;
        // The task runs asynchronously, so the fields are still null or 0 when the constructor
        // returns.
        new DeviceInfoTask(this).execute();
    }
    
    /**
     * versionName and channel are always written, as the text null when unset. The other fields
     * appear only when non-null. For example, version 2.1.15, channel c1 and osver 9 alone give
     * ANDROID_HY/2.1.15 (customerid=c1,osver=9,), keeping the trailing comma before the
     * parenthesis.
     */
    public final String buildUserAgent()
    {
        final StringBuffer stringBuffer = new StringBuffer("ANDROID_HY/");
        stringBuffer.append(this.versionName);
        stringBuffer.append(" (");
        stringBuffer.append("customerid=");
        stringBuffer.append(this.channel);
        stringBuffer.append(",");
        if (this.osVersion != null) {
            stringBuffer.append("osver=");
            stringBuffer.append(this.osVersion);
            stringBuffer.append(",");
        }
        if (this.platformVersion != null) {
            stringBuffer.append("platver=");
            stringBuffer.append(this.platformVersion);
            stringBuffer.append(",");
        }
        if (this.model != null) {
            stringBuffer.append("mod=");
            stringBuffer.append(this.model);
            stringBuffer.append(",");
        }
        if (this.deviceType != null) {
            stringBuffer.append("devicetype=");
            stringBuffer.append(this.deviceType);
            stringBuffer.append(",");
        }
        if (this.deviceId != null) {
            stringBuffer.append("GID=");
            stringBuffer.append(this.deviceId);
            stringBuffer.append(",");
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }
    
    /**
     * Created once and kept. Queued tasks run only after DeviceInfoTask starts the TaskQueue, and it
     * renews the client's user agent with the filled device info just before.
     */
    public final synchronized ApiClient getRpcClient() {
        // Because the method is synchronized, concurrent first calls from different threads get
        // the same client.
        if (this.rpcClient == null) {
            this.rpcClient = new ApiClient(this.baseUrl, buildUserAgent());
        }
        return this.rpcClient;
    }
    
    public final String getVersionName() {
        return this.versionName;
    }
    
    public final int getVersionCode() {
        return this.versionCode;
    }
}
