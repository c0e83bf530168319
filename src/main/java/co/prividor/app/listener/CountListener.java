/*
 * One int callback shared by server calls: the status on success, an error code otherwise.
 */
package co.prividor.app.listener;

/**
 * Gets the status of a server call (1 = OK, 3, 4, 7 as the views read them), or a negative error code.
 */
public interface CountListener {
    public void onCount(int count);
}
