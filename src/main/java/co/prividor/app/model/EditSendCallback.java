/*
 * Handles the content-submit reply for EditSendModel. The model parses the reply, the
 * CountListener gets the parsed status or the error code, and the model's data state then becomes
 * FINISHED.
 */
package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;

import org.json.JSONObject;

final class EditSendCallback implements RpcCallback {
    
    final EditSendModel owner;
    private final CountListener callback;
    
    EditSendCallback(EditSendModel editSendModel, CountListener countListener) {
        this.owner = editSendModel;
        this.callback = countListener;
    }
    
    public final void onResponse(final JSONObject responseObject) {
        this.owner.parseResponse(responseObject, true);
        this.callback.onCount(owner.status);
        this.owner.dataState.setState(DataState.FINISHED);
    }
    
    public final void onError(final int errorCode) {
        // Error codes and statuses reach the listener through the same onCount call, so the caller
        // cannot tell them apart by the method alone.
        this.callback.onCount(errorCode);
        this.owner.dataState.setState(DataState.FINISHED);
    }
}
