package co.prividor.app.lcs;

import android.content.Context;

import co.prividor.app.util.Logger;

import com.baidu.location.LocationClientOption;

public final class BaiduProvider extends LocationProvider {
    private final String TAG = "LcsBaidu";
    private static BaiduProvider instance = null;
    private BaiduListener listener2;
    private LocationClientOption clientOption;
    public com.baidu.location.g client;
    /**
     * Set by LcsManager from the baidu "coortype" config before start2. BaiduListener checks it
     * for exactly "gcj02".
     */
    String coordType;
    /** Set by stop(), which unregisters the listener; the next start2 registers it again. */
    private boolean stopped;

    /**
     * Holds the application context so the singleton does not keep the caller's context alive.
     */
    private BaiduProvider(Context context) {
        client = null;
        coordType = "wgs84";
        client = new com.baidu.location.g(context.getApplicationContext());
        this.listener2 = new BaiduListener(this);
        client.b(listener2);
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

    /**
     * Can run several times per session: from initProviders, LcsManager.start() and
     * requestBaiduLocation().
     */
    @Override
    public final void start2() {
        Logger.info(TAG, "start baidu provider  ");
        // The option is built and applied only once; later calls reuse it.
        if (clientOption == null) {
            clientOption = new LocationClientOption();
            clientOption.a(LocationClientOption.LocationMode.Battery_Saving);
            clientOption.a(coordType); // 设置定位结果使用的坐标类型
            clientOption.a();
            clientOption.a(true);
            clientOption.c();
            client.a(clientOption);
        }

        if (stopped) {
            client.b(listener2);
            stopped = false;
        }
        client.d(); // 开始百度定位请求类
        if (client != null && client.c()) { // 已发起请求成功
            client.b(); // 更新当前定位
        }
    }

    @Override
    public final void stop() {
        Logger.info(TAG, "stop baidu provider  ");
        client.c(listener2);
        stopped = true;
        client.e();
    }
}
