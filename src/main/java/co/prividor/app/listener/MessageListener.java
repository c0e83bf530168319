/*
 * One call per pushed Msg; the message carries its own type and text.
 */
package co.prividor.app.listener;

import co.prividor.app.lib.Msg;

/**
 * Gets each message pushed over the long connection.
 */
public interface MessageListener {
    public void onMessage(Msg msg);
}
