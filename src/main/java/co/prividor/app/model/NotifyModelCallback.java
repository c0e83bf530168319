/*
 * Completes NotifyModel.loadNotices by staging the notice array and total count in the model's
 * list manager, then reporting the status to the listener.
 */
package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class NotifyModelCallback implements RpcCallback {
    private final CountListener listener;
    final NotifyModel notifyModel;

    NotifyModelCallback(NotifyModel model, CountListener l) {
        this.notifyModel = model;
        this.listener = l;
    }

    @Override
    public final void onResponse(JSONObject jsonObj) {
        // Caching is on here; since parseResponse always passes page 1, any successful reply,
        // whatever page it answers, is saved under its "cmd" key.
        notifyModel.parseResponse(jsonObj, false);
        if (notifyModel.status == 1) {
            JSONArray jsonArray = jsonObj.optJSONArray("data");
            notifyModel.notices.setJsonArray(jsonArray);
            notifyModel.notices.setTotal(notifyModel.recordCount);
            notifyModel.notices.setState(DataState.NETWORKDATA_IN);
        }
        listener.onCount(notifyModel.status);
    }

    @Override
    public final void onError(int errorCode) {
        // Moves the state from REQUESTING to FINISHED so the list does not stay busy after a
        // failed call.
        notifyModel.notices.setState(DataState.FINISHED);
        listener.onCount(errorCode);
    }
}
