package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.datamanager.StatefulData;
import co.prividor.app.lcs.LcsManager;
import co.prividor.app.lcs.LocationData;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;

import org.json.JSONObject;

/**
 * Result of the image upload. On status 1 it starts the text submission with the current location;
 * otherwise it ends the edit.
 */
final class EditSendUploadCallback implements RpcCallback {
    
    private final CountListener callback;
    private final String content;
    private final String category;
    final EditSendModel owner;
    
    EditSendUploadCallback(EditSendModel editSendModel, String string2, String string3, CountListener countListener) {
        this.owner = editSendModel;
        this.content = string2;
        this.category = string3;
        this.callback = countListener;
    }
    
    public final void onResponse(final JSONObject responseObject) {
        final boolean autoSaveSession = true;
        // parseResponse sets owner.status, so it must run before status is read.
        this.owner.parseResponse(responseObject, autoSaveSession);
        int n = this.owner.status;
        if (n == 1) {
            // The uploaded image name comes back in data.f
            JSONObject jSONObject = responseObject.optJSONObject("data");
            String string2 = jSONObject.optString("f");
            // The location is read when the upload finishes, not when sendImageEdit was called.
            // Coordinates go as String.valueOf of the doubles, e.g. 31.2 becomes "31.2".
            LocationData locationData = LcsManager.getInstance().getCurrentLocation();
            double d = locationData.getLatitude();
            double d2 = locationData.getLongitude();
            String string3 = locationData.getAddress();
            // The state is not set to FINISHED here; EditSendCallback does that when the second
            // request returns.
            this.owner.sendEdit(this.content, string3, String.valueOf(d), String.valueOf(d2), this.category, string2, this.callback);
        } else {
            // On a failed upload the listener gets the status code, and no text is sent.
            n = this.owner.status;
            callback.onCount(n);
            StatefulData statefulData = this.owner.dataState;
            DataState dataState = DataState.FINISHED;
            statefulData.setState(dataState);
        }
    }
    
    /**
     * Error codes reach the listener through the same onCount as statuses.
     */
    public final void onError(final int errorCode) {
        this.callback.onCount(errorCode);
        StatefulData statefulData = this.owner.dataState;
        DataState dataState = DataState.FINISHED;
        statefulData.setState(dataState);
    }
}
