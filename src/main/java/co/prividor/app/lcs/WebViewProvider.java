package co.prividor.app.lcs;

import android.content.Context;
import android.os.Handler;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import co.prividor.app.util.Logger;

public final class WebViewProvider extends LocationProvider{
    WebView webView;
    private static WebViewProvider instance = null;
    private Handler handler;
    private static Context appContext;

    public final static LocationProvider getInstance(final Context context) {
        if (instance == null) {
            instance = new WebViewProvider(context);
            appContext = context;
        }
        return instance;
    }

    /**
     * Creates a WebView and a Handler, so it must run on a thread with a Looper, normally the main
     * thread.
     */
    private WebViewProvider(Context context) {
        webView = new WebView(context);
        appContext = context;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        // Exposed to the page's script under the name "Android".
        webView.addJavascriptInterface(new JsBridge(this, appContext), "Android");

        GeolocationPermissions.getInstance();
        GeoChromeClient chromeView = new GeoChromeClient(this);
        webView.setWebChromeClient(chromeView);
        // start calls getLocat() in this page, so the page must define it.
        webView.loadUrl("file:///android_asset/loc.html");

        handler = new Handler();
    }


    @Override
    public final void start() {
        Logger.info("LCSWebview", "start get new locatin from webview");
        // Each call posts a single poll to the thread that created the WebView.
        handler.post(new PollRunnable(this));
        this.running = true;
    }

    @Override
    public final void stop() {
        // Clears history and cache only; the page stays loaded for the next start.
        webView.clearHistory();
        webView.clearCache(true);
        this.running = false;
    }
}
