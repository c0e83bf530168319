package co.prividor.app.model;

import co.prividor.app.prefs.PrefsManager;

/**
 * Fills the per-user LoginModel fields from prefs, off the calling thread.
 */
final class CacheLoader implements Runnable {
    
    final LoginModel owner;
    
    CacheLoader(LoginModel loginModel) {
        this.owner = loginModel;
    }
    
    public final void run() {
        // Set first so SmsLoginCallback does not start a second loader while this one runs.
        this.owner.cacheLoaded = true;
        LoginModel loginModel = this.owner;
        String string2 = PrefsManager.getInstance().getHeartArray(this.owner.uid);
        // The fields do not match the prefs read: token, nickname, rememberLogin and gender are
        // filled from getHeartArray, getReplyHeartArray, isMsgRemind and getUnreadNotifyNum.
        loginModel.token = string2;
        loginModel = this.owner;
        string2 = PrefsManager.getInstance().getReplyHeartArray(this.owner.uid);
        loginModel.nickname = string2;
        loginModel = this.owner;
        int n = PrefsManager.getInstance().getUploadState(this.owner.uid);
        loginModel.loginStatus = n;
        loginModel = this.owner;
        n = PrefsManager.getInstance().getFriendNum(this.owner.uid);
        loginModel.count = n;
        loginModel = this.owner;
        boolean bl = PrefsManager.getInstance().isMsgRemind(this.owner.uid);
        loginModel.rememberLogin = bl;
        loginModel = this.owner;
        n = PrefsManager.getInstance().getUnreadNotifyNum(this.owner.uid);
        loginModel.gender = n;
    }
}
