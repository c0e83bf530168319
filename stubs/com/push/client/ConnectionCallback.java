// Stand-in for com.push.client.ConnectionCallback (long-connection push client): what a LongConnection reports to.
package com.push.client;

import java.util.List;

public interface ConnectionCallback {
    /** The link dropped; the connection already reports isConnected() false. cause is never null. */
    void connectionLost(Throwable cause);

    /** A list of com.push.client.message.IncomingMessage. */
    void onMessages(List messages);
}
