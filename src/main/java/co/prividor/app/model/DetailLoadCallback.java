/*
 * Completes DetailModel.loadDetail: a successful response fills the model's detail item and stages
 * the reply array, and the listener then learns the status.
 */
package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.lib.PictureItem;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class DetailLoadCallback implements RpcCallback {
    private final CountListener listener;
    final DetailModel detailModel;

    DetailLoadCallback(DetailModel model, CountListener l) {
        this.detailModel = model;
        this.listener = l;
    }

    @Override
    public final void onResponse(JSONObject jsonObj) {
        detailModel.parseResponse(jsonObj, true);
        if (detailModel.status == 1) {
            // The "data" object carries both parts: "detail" becomes a PictureItem built without
            // viewer coordinates, so its distance stays 0, and "reply" is staged in the replies
            // manager for later parsing.
            JSONObject data = jsonObj.optJSONObject("data");
            JSONArray replies = data.optJSONArray("reply");
            JSONObject detail = data.optJSONObject("detail");
            detailModel.detail = new PictureItem(detail);

            detailModel.replies.setJsonArray(replies);
            detailModel.replies.setState(DataState.NETWORKDATA_IN);
        }
        listener.onCount(detailModel.status);
    }

    @Override
    public final void onError(int errorCode) {
        listener.onCount(errorCode);
    }
}
