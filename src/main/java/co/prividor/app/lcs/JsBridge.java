/*
 * Holds a WebViewProvider and a Context; WebViewProvider exposes this object to its page under the
 * name Android.
 */
package co.prividor.app.lcs;

import android.content.Context;

final class JsBridge {
    final WebViewProvider owner;
    Context context;

    JsBridge(WebViewProvider owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
