/*
 * Asks the WebView page to run its getLocat() function; WebViewProvider posts one of these to its
 * Handler on each start.
 */
package co.prividor.app.lcs;

final class PollRunnable implements Runnable {
    final WebViewProvider owner;

    PollRunnable(final WebViewProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.webView.loadUrl("javascript:getLocat()");
    }
}
