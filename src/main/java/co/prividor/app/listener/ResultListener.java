/*
 * Callback with one flag telling a screen whether to fetch a further page.
 */
package co.prividor.app.listener;

/**
 * Loads a screen's data; true asks for the next page.
 */
public interface ResultListener {
    public void onResult(boolean more);
}
