/*
 * Wraps one Baidu LocationClient in a lazily created singleton. The constructor registers a
 * BaiduListener on the client, start builds the client options once and asks for a fix, and stop
 * unregisters the listener and stops the client. The stopped flag links stop and start, so a start
 * after stop registers the listener again before the client restarts. coordType is shared with
 * BaiduListener, which reads it on every fix.
 */
package co.prividor.app.lcs;

import android.content.Context;

import co.prividor.app.util.Logger;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class BaiduProvider extends LocationProvider {
    private final String TAG = "LcsBaidu";
    private static BaiduProvider instance = null;
    private BaiduListener baiduListener;
    private LocationClientOption clientOption;
    public LocationClient client;
    /**
     * Set by LcsManager from the baidu "coortype" config before start. BaiduListener checks it
     * for exactly "gcj02".
     */
    String coordType;
    /** Set by stop(), which unregisters the listener; the next start registers it again. */
    private boolean stopped;

    private BaiduProvider(Context context) {
        client = null;
        coordType = "wgs84";
        // The client is built on the application context, so the singleton keeps no reference to
        // the Context passed to getInstance.
        client = new LocationClient(context.getApplicationContext());
        this.baiduListener = new BaiduListener(this);
        client.registerLocationListener(baiduListener);
    }

    public final static LocationProvider getInstance(final Context context) {
        if (instance == null) {
            instance = new BaiduProvider(context);
        }
        return instance;
    }

    public final void setCoordType(String ct) {
        coordType = ct;
    }

    @Override
    public final void start() {
        Logger.info(TAG, "start baidu provider  ");
        // The option is built only on the first start, and coordType is read into it then. A later
        // setCoordType still changes how BaiduListener flags fixes, but not the client's own
        // coordinate setting.
        if (clientOption == null) {
            clientOption = new LocationClientOption();
            clientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            clientOption.setCoorType(coordType); // 设置定位结果使用的坐标类型
            clientOption.a();
            clientOption.setIsNeedAddress(true);
            clientOption.c();
            client.setLocOption(clientOption);
        }

        if (stopped) {
            client.registerLocationListener(baiduListener);
            stopped = false;
        }
        client.start(); // 开始百度定位请求类
        // requestLocation runs only when the client reports that it has started.
        if (client != null && client.isStarted()) { // 已发起请求成功
            client.requestLocation(); // 更新当前定位
        }
    }

    @Override
    public final void stop() {
        Logger.info(TAG, "stop baidu provider  ");
        client.unRegisterLocationListener(baiduListener);
        stopped = true;
        client.stop();
    }
}
