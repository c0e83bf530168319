/*
 * Reports the outcome of a VerifyModel request to an optional listener: responses are parsed
 * without caching and their status is passed on.
 */
package co.prividor.app.model;

import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;

import org.json.JSONObject;

final class SimpleModelCallback implements RpcCallback {
    private final CountListener listener;
    final VerifyModel model;

    SimpleModelCallback(VerifyModel model, CountListener l) {
        this.model = model;
        this.listener = l;
    }

    @Override
    public final void onResponse(JSONObject jsonObj) {
        model.parseResponse(jsonObj, true);
        if (listener != null) {
            listener.onCount(model.status);
        }
    }

    @Override
    public final void onError(int errorCode) {
        // On error the listener gets the status left by the model's last parsed response, not
        // errorCode.
        if (listener != null) {
            listener.onCount(model.status);
        }
    }
}
