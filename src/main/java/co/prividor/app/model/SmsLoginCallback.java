/*
 * Completes LoginModel.loginWithSms. A status 1 reply fills the user identity from its data object
 * and saves the code as the password when it differs. Whatever the status, the optional listener
 * then gets it, and per-user values are loaded if that has not happened yet.
 */
package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;
import co.prividor.app.prefs.PrefsManager;

import org.json.JSONObject;

/**
 * Like RegisterCallback, but the SMS code is what gets saved as the password for the uid.
 */
final class SmsLoginCallback implements RpcCallback {
    
    private final String code;
    final LoginModel owner;
    private final CountListener callback;
    
    SmsLoginCallback(LoginModel loginModel, final String code, final CountListener countListener) {
        this.owner = loginModel;
        this.code = code;
        this.callback = countListener;
    }
    
    public final void onResponse(final JSONObject responseObject) {
        this.owner.parseResponse(responseObject, false);
        if (this.owner.status == 1) {
            this.owner.applyUserData(responseObject.optJSONObject("data"), false);
            // Comparing first skips the preference write when the same code is used again. The uid
            // here is the one applyUserData has just set.
            if (!this.code.equals(this.owner.password)) {
                this.owner.password = this.code;
                PrefsManager.getInstance().savePassword(this.owner.uid, this.code);
            }
        } else {
            // A failed login still marks network data as arrived, so the state leaves REQUESTING
            // without becoming FINISHED.
            this.owner.dataState.setState(DataState.NETWORKDATA_IN);
        }
        if (this.callback != null) {
            this.callback.onCount(this.owner.status);
        }
        if (!this.owner.cacheLoaded) {
            this.owner.loadCachedData();
        }
    }
    
    public final void onError(final int errorCode) {
        if (this.callback != null) {
            this.callback.onCount(errorCode);
        }
        this.owner.dataState.setState(DataState.FINISHED);
    }
}
