/*
 * Single callback for when a one-button dialog closes; it carries no result.
 */
package co.prividor.app.listener;

/**
 * Called when a one-button dialog is closed.
 */
public interface CompleteListener {
    public void onComplete();
}
