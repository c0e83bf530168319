/*
 * Two-way result callback. Implementations that touch views must post to the UI thread themselves.
 */
package co.prividor.app.network;

import org.json.JSONObject;

/**
 * Answer to one ApiClient call, run on the TaskQueue thread: the parsed response envelope,
 * or a negative error code when no response could be read.
 */
public interface RpcCallback {
    public void onResponse(JSONObject response);

    public void onError(int errorCode);
}
