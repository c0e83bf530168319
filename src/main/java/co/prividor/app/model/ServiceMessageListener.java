/*
 * Receives push connection events: a lost connection triggers a full reconnect, and each message
 * with a non-empty body is parsed as JSON, wrapped in a Msg and passed to the model's listener.
 */
package co.prividor.app.model;

import co.prividor.app.lib.Msg;
import co.prividor.app.util.Logger;

import com.push.client.ConnectionCallback;
import com.push.client.message.IncomingMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ServiceMessageListener implements ConnectionCallback {
    final ServiceModel service;

    ServiceMessageListener(ServiceModel s) {
        this.service = s;
    }

    @Override
    public final void connectionLost(Throwable cause) {
        Logger.info("ServiceModel", "connectionLost..." + cause.getLocalizedMessage());
        // reconnect runs on this callback's thread, so a failed start can block it for the
        // five-second wait.
        service.reconnect();
    }

    @Override
    public final void onMessages(List messages) {
        for (IncomingMessage msg : (List<IncomingMessage>) messages) {
            Logger.info("ServiceModel", "one message arrived :" + msg.getContent());
            String value = msg.getContent();
            if (value != null && value.length() > 0) {
                try {
                    JSONObject msgJson = new JSONObject(value);
                    // Messages arriving while no listener is set are dropped, not queued.
                    if (service.listener != null) {
                        Msg msgObj = new Msg(msgJson);
                        service.listener.onMessage(msgObj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
