/*
 * Handles the friend-count reply for LoginModel.fetchUnreadCount. On status 1 it keeps the count
 * from the data field in the model, saves it to preferences under the uid, and notifies the
 * optional listener. Other statuses notify no one, and an error only sets the data state to
 * FINISHED.
 */
package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;
import co.prividor.app.prefs.PrefsManager;

import org.json.JSONObject;

final class FetchCountCallback implements RpcCallback {
    
    final LoginModel owner;
    private final CountListener callback;
    
    FetchCountCallback(LoginModel loginModel, CountListener countListener) {
        this.owner = loginModel;
        this.callback = countListener;
    }
    
    public final void onResponse(final JSONObject responseObject) {
        this.owner.parseResponse(responseObject, true);
        if (this.owner.status == 1) {
            // optInt gives 0 when data is absent or not a number.
            this.owner.friendNum = responseObject.optInt("data");
            // The listener gets the status, not the count. Read getFriendNum for the number.
            if (this.callback != null) {
                this.callback.onCount(this.owner.status);
            }
            PrefsManager.getInstance().setFriendNum(this.owner.uid, this.owner.friendNum);
        }
    }
    
    public final void onError(final int errorCode) {
        this.owner.dataState.setState(DataState.FINISHED);
    }
}
