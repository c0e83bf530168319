package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.datamanager.StatefulData;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;
import co.prividor.app.prefs.PrefsManager;

import org.json.JSONObject;

/**
 * Like LoginCallback, but the SMS code is what gets saved as the password for the uid.
 */
final class SmsLoginCallback implements RpcCallback {
    
    private final String code;
    final LoginModel owner;
    private final CountListener callback;
    
    SmsLoginCallback(LoginModel loginModel, final String string2, final CountListener countListener) {
        this.owner = loginModel;
        this.code = string2;
        this.callback = countListener;
    }
    
    public final void onResponse(final JSONObject responseObject) {
        this.owner.parseResponse(responseObject, false);
        int n = this.owner.status;
        // Success depends on parseResponse having set status first.
        if (n == 1) {
            JSONObject jSONObject = responseObject.optJSONObject("data");
            this.owner.applyUserData(jSONObject, false);
            if (!this.code.equals(this.owner.password)) {
                this.owner.password = this.code;
                PrefsManager prefsManager = PrefsManager.getInstance();
                final String uid = this.owner.uid;
                String code = this.code;
                prefsManager.savePassword(uid, code);
            }
        } else {
            // A failed answer sets NETWORKDATA_IN, not FINISHED.
            StatefulData statefulData = this.owner.dataState;
            DataState dataState = DataState.NETWORKDATA_IN;
            statefulData.setState(dataState);
        }
        if (this.callback != null) {
            n = this.owner.status;
            this.callback.onCount(n);
        }
        // Loads the per-user prefs once, for example when no uid was cached at startup.
        // CacheLoader sets cacheLoaded at its start.
        if (!this.owner.cacheLoaded) {
            this.owner.loadCachedData();
        }
    }
    
    /**
     * The listener may be null. The state ends FINISHED.
     */
    public final void onError(final int errorCode) {
        if (this.callback != null) {
            this.callback.onCount(errorCode);
        }
        StatefulData statefulData = this.owner.dataState;
        DataState dataState = DataState.FINISHED;
        statefulData.setState(dataState);
    }
}
