/*
 * Chrome client for the location WebView. It accepts every JavaScript alert without showing
 * anything and grants geolocation to any origin that asks, so the page can read the position with
 * no user prompt.
 */
package co.prividor.app.lcs;

import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class GeoChromeClient extends WebChromeClient {
    final WebViewProvider owner;

    GeoChromeClient(WebViewProvider owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming and returning true marks the alert as handled, so no dialog appears and the
        // script resumes at once.
        result.confirm();
        return true;
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);

        /* grant the geolocation permission to the origin without retaining it */
        callback.invoke(origin, true, false);
    }
}
