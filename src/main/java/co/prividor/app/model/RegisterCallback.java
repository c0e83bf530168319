/*
 * Finishes a registration request. On status 1 it fills the login model from the response's data,
 * persists a changed password for the new uid and loads that user's cached data. In every case it
 * reports the status or error code to an optional listener.
 */
package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;
import co.prividor.app.prefs.PrefsManager;

import org.json.JSONObject;

/**
 * Result of registerAccount. Applies the user data, stores the password under the returned uid and
 * loads that uid's per-user prefs, as SmsLoginCallback does after a login.
 */
final class RegisterCallback implements RpcCallback {
    
    /**
     * The password the user typed, kept so it can be stored once the server answers with a uid. It
     * must not be null, because onResponse calls equals on it.
     */
    private final String password;
    final LoginModel owner;
    private final CountListener callback;
    
    RegisterCallback(LoginModel loginModel, String password, CountListener countListener) {
        this.owner = loginModel;
        this.password = password;
        this.callback = countListener;
    }
    
    public final void onResponse(final JSONObject responseObject) {
        // Passes false, while the edit and sync callbacks pass true.
        this.owner.parseResponse(responseObject, false);
        if (this.owner.status == 1) {
            this.owner.applyUserData(responseObject.optJSONObject("data"), false);
            // Prefs are written only when the password differs from the one held. The uid used is
            // the one just applied.
            if (!this.password.equals(this.owner.password)) {
                // Memory is updated before prefs. When owner.password is null, equals returns
                // false and the password is saved.
                this.owner.password = this.password;
                PrefsManager.getInstance().savePassword(this.owner.uid, this.password);
            }
            // Runs after applyUserData, so it loads prefs for the uid just set.
            this.owner.loadCachedData();
        } else {
            // A failure sets NETWORKDATA_IN, not FINISHED. If a successful response has no "data"
            // object, the state stays REQUESTING.
            this.owner.dataState.setState(DataState.NETWORKDATA_IN);
        }
        // The listener may be null here.
        if (this.callback != null) {
            this.callback.onCount(this.owner.status);
        }
    }
    
    /**
     * Only errors end in FINISHED on this path.
     */
    public final void onError(final int errorCode) {
        if (this.callback != null) {
            this.callback.onCount(errorCode);
        }
        this.owner.dataState.setState(DataState.FINISHED);
    }
}
