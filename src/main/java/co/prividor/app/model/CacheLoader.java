/*
 * Loads the LoginModel's per-user fields from stored preferences for its current uid, usually on
 * the thread that LoginModel.loadCachedData starts. Every lookup is keyed by owner.uid, so the uid
 * must be set before the thread starts.
 */
package co.prividor.app.model;

import co.prividor.app.prefs.PrefsManager;

final class CacheLoader implements Runnable {
    
    final LoginModel owner;
    
    CacheLoader(LoginModel loginModel) {
        this.owner = loginModel;
    }
    
    public final void run() {
        // This flag is set before any value is read, so SmsLoginCallback will not start a second
        // load while this run is still in progress.
        this.owner.cacheLoaded = true;
        this.owner.heartArray = PrefsManager.getInstance().getHeartArray(this.owner.uid);
        this.owner.replyHeartArray = PrefsManager.getInstance().getReplyHeartArray(this.owner.uid);
        this.owner.uploadState = PrefsManager.getInstance().getUploadState(this.owner.uid);
        this.owner.friendNum = PrefsManager.getInstance().getFriendNum(this.owner.uid);
        this.owner.rememberLogin = PrefsManager.getInstance().isMsgRemind(this.owner.uid);
        this.owner.unreadNotifyNum = PrefsManager.getInstance().getUnreadNotifyNum(this.owner.uid);
    }
}
