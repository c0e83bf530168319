/*
 * Completes DetailModel.loadHotReplies by storing the reply JSON in the model's replies manager
 * when the response succeeds, then reporting the status to the listener.
 */
package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class DetailListCallback implements RpcCallback {
    final DetailModel detailModel;
    private final CountListener listener;

    DetailListCallback(DetailModel detailModel, CountListener listener) {
        this.detailModel = detailModel;
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject jsonObj) {
        detailModel.parseResponse(jsonObj, true);
        // Only status 1 counts as success; any other status leaves the replies untouched, and the
        // array is only staged here with NETWORKDATA_IN, not parsed into Comments objects.
        if (detailModel.status == 1) {
            JSONArray jsonArray = jsonObj.optJSONArray("data");
            detailModel.replies.setJsonArray(jsonArray);
            detailModel.replies.setState(DataState.NETWORKDATA_IN);
        }
        listener.onCount(detailModel.status);
    }

    @Override
    public final void onError(int errorCode) {
        listener.onCount(errorCode);
    }
}
