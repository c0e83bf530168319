/*
 * Second step of an image post. After the upload reply, it either submits the content with the
 * uploaded file name and the current location, or reports the status and finishes. The text,
 * category and listener given to EditSendModel.sendImageEdit are held here until that reply
 * arrives.
 */
package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.lcs.LcsManager;
import co.prividor.app.lcs.LocationData;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;

import org.json.JSONObject;

final class EditSendUploadCallback implements RpcCallback {
    
    private final CountListener callback;
    private final String content;
    private final String category;
    final EditSendModel owner;
    
    EditSendUploadCallback(EditSendModel editSendModel, String content, String category, CountListener countListener) {
        this.owner = editSendModel;
        this.content = content;
        this.category = category;
        this.callback = countListener;
    }
    
    public final void onResponse(final JSONObject responseObject) {
        this.owner.parseResponse(responseObject, true);
        // On success the state stays REQUESTING. sendEdit sets it again, and EditSendCallback
        // finishes it.
        if (this.owner.status == 1) {
            // The uploaded image name comes back in data.f
            String imgName = responseObject.optJSONObject("data").optString("f");
            LocationData locationData = LcsManager.getInstance().getCurrentLocation();
            // Coordinates are passed on as decimal strings through String.valueOf, so 31.23
            // becomes "31.23".
            double latitude = locationData.getLatitude();
            double longitude = locationData.getLongitude();
            String address = locationData.getAddress();
            this.owner.sendEdit(this.content, address, String.valueOf(latitude), String.valueOf(longitude), this.category, imgName, this.callback);
        } else {
            // Any status other than 1 ends the flow here without a content submit.
            callback.onCount(this.owner.status);
            this.owner.dataState.setState(DataState.FINISHED);
        }
    }
    
    public final void onError(final int errorCode) {
        this.callback.onCount(errorCode);
        this.owner.dataState.setState(DataState.FINISHED);
    }
}
