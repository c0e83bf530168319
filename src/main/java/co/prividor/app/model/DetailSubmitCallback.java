/*
 * Completes DetailModel.postReply: the response status is parsed into the model without caching
 * and passed to the listener, while a transport error passes its own code; no reply data is read
 * here.
 */
package co.prividor.app.model;

import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;

import org.json.JSONObject;

final class DetailSubmitCallback implements RpcCallback {
    final DetailModel detailModel;
    private final CountListener listener;

    DetailSubmitCallback(DetailModel detailModel, CountListener listener) {
        this.detailModel = detailModel;
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject jsonObj) {
        detailModel.parseResponse(jsonObj, true);
        listener.onCount(detailModel.status);
    }

    @Override
    public final void onError(int errorCode) {
        listener.onCount(errorCode);
    }
}
