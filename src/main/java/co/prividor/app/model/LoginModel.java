/*
 * Singleton holding the signed-in user: identity fields from a login reply, a saved password, and
 * per-user counters restored from preferences. The constructor rebuilds state from the cached JSON
 * under a_Login and, when that yields a uid, loads the password and starts CacheLoader. register,
 * loginWithSms, syncUsers and fetchUnreadCount each register a request with a callback on
 * MainModel's shared ApiClient and enqueue this model so that execute runs it. The callbacks write
 * results back into the package-private fields and dataState.
 */
package co.prividor.app.model;

import co.prividor.app.cache.CacheManager;
import co.prividor.app.datamanager.DataState;
import co.prividor.app.datamanager.StatefulData;
import co.prividor.app.lib.UpgradeLib;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.TaskQueue;
import co.prividor.app.prefs.PrefsManager;
import co.prividor.app.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginModel extends JsonRpcModel {

    private final String tag = "LoginModel";
    private static LoginModel instance;
    private String mobile;
    /**
     * The uid is empty or null until a cached or live login reply supplies one. CacheLoader and
     * every preference write are keyed on it.
     */
    String uid;
    String password;
    private String sid;
    int uploadState;
    int friendNum;
    String heartArray;
    String replyHeartArray;
    private int isOpenLocation;
    private int isVerifyMobile;
    private UpgradeLib upgradeInfo;
    boolean rememberLogin;
    /**
     * CacheLoader sets this at the start of its run. SmsLoginCallback starts a load only while it
     * is false.
     */
    boolean cacheLoaded;
    int unreadNotifyNum;
    private boolean pending;
    StatefulData dataState;

    public static LoginModel getInstance() {
        if (instance == null) {
            instance = new LoginModel();
        }
        return instance;
    }

    private LoginModel() {
        this.dataState = new StatefulData();
        String cachedLogin = CacheManager.getInstance().get("a_Login");
        // A missing or empty cache entry skips parsing and leaves every field at its default.
        if (cachedLogin != null && cachedLogin.length() > 0) {
            try {
                JSONObject loginObj = new JSONObject(cachedLogin);
                JSONObject userObj = loginObj.optJSONObject("data");
                // A cache without a data object changes nothing, because applyUserData ignores
                // null.
                this.applyUserData(userObj, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (this.uid != null && this.uid.length() > 0) {
            this.password = PrefsManager.getInstance().getSavedPassword(this.uid);
            // Runs on a separate thread, so heartArray, friendNum and the other per-user fields may
            // still be unset when getInstance returns.
            this.loadCachedData();
        }
    }

    /**
     * The state stays REQUESTING until RegisterCallback runs, which keeps and saves the password.
     */
    public final void register(String mobile, String password, final CountListener callback) {
        this.dataState.setState(DataState.REQUESTING);
        MainModel.getInstance().getRpcClient().registerAccount(mobile, password, new RegisterCallback(this, password, callback));
        TaskQueue.getInstance().enqueue(this);
    }

    public final void loginWithSms(String mobile, String password, final CountListener callback) {
        this.dataState.setState(DataState.REQUESTING);
        MainModel.getInstance().getRpcClient().login(mobile, password, new SmsLoginCallback(this, password, callback));
        TaskQueue.getInstance().enqueue(this);
    }

    /**
     * Unlike register and login, this leaves dataState unchanged. SaveUsersCallback records the
     * result in uploadState.
     */
    public final void syncUsers(String contacts, final List userList) {
        MainModel.getInstance().getRpcClient().uploadContacts(contacts, new SaveUsersCallback(this, userList));
        TaskQueue.getInstance().enqueue(this);
    }

    public final void fetchUnreadCount(final CountListener callback) {
        MainModel.getInstance().getRpcClient().getFriendCount(new FetchCountCallback(this, callback));
        TaskQueue.getInstance().enqueue(this);
    }

    /**
     * Copies identity fields from a login data object. optString and optInt give empty text or 0
     * for absent keys, so a partial object clears uid or sid to empty. upgradeInfo is replaced
     * only when the object carries one. The state becomes CACHEDATA_IN or NETWORKDATA_IN according
     * to isCache. A null object changes nothing, not even the state.
     */
    final void applyUserData(JSONObject userObj, boolean isCache) {
        if (userObj != null) {
            this.uid = userObj.optString("uid");
            this.sid = userObj.optString("sid");
            this.mobile = userObj.optString("mobile");
            this.isOpenLocation = userObj.optInt("isopenlocation");
            this.isVerifyMobile = userObj.optInt("isverifymobile");
            JSONObject upgradeObj = userObj.optJSONObject("upgradeinfo");
            if (upgradeObj != null) {
                this.upgradeInfo = new UpgradeLib(upgradeObj);
            }
            if (isCache) {
                this.dataState.setState(DataState.CACHEDATA_IN);
            } else {
                this.dataState.setState(DataState.NETWORKDATA_IN);
            }
        }
    }

    /**
     * Delegates to the shared client. An interruption is logged only in verbose mode and is
     * otherwise dropped.
     */
    @Override
    public final void execute() {
        try {
            MainModel.getInstance().getRpcClient().execute();
        } catch (InterruptedException e) {
            if (Logger.isVerbose()) {
                Logger.error(this.tag, "", e);
            }
        }
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getSid() {
        return this.sid;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getPassword() {
        return this.password;
    }

    public final int getIsVerifyMobile() {
        return this.isVerifyMobile;
    }

    /**
     * Sets the flag to 1, the value that needsContactsUpload requires.
     */
    public final void markVerified() {
        this.isVerifyMobile = 1;
    }

    /**
     * uploadState 1 (failed) or -1 (never uploaded) needs an upload, 0 (done) does not. The mobile
     * must also be verified (1).
     */
    public final boolean needsContactsUpload() {
        // For example, uploadState -1 with isVerifyMobile 0 gives false until markVerified runs.
        return (this.uploadState == 1 || this.uploadState == -1) && this.isVerifyMobile == 1;
    }

    public final int getUploadState() {
        return this.uploadState;
    }

    public final int getFriendNum() {
        return this.friendNum;
    }

    public final String getHeartArray() {
        return this.heartArray;
    }

    public final void setHeartArray(String heartArray) {
        this.heartArray = heartArray;
    }

    public final String getReplyHeartArray() {
        return this.replyHeartArray;
    }

    public final void setReplyHeartArray(String replyHeartArray) {
        this.replyHeartArray = replyHeartArray;
    }

    public final boolean isRememberLogin() {
        return this.rememberLogin;
    }

    public final void setRememberLogin(boolean isRemember) {
        this.rememberLogin = isRemember;
    }

    public final StatefulData getDataState() {
        return this.dataState;
    }

    public final int getUnreadNotifyNum() {
        return this.unreadNotifyNum;
    }

    public final void setUnreadNotifyNum(int unreadNotifyNum) {
        this.unreadNotifyNum = unreadNotifyNum;
    }

    public final boolean isPending() {
        return this.pending;
    }

    public final void setPending(boolean isPending) {
        this.pending = isPending;
    }

    public final UpgradeLib getUpgradeInfo() {
        return this.upgradeInfo;
    }

    /**
     * The next getInstance builds a fresh model from the cache again. Callbacks created earlier
     * keep writing to the released instance.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Each call starts another thread, so calling it again re-reads every value from preferences
     * and overwrites the fields, including values set in the meantime.
     */
    public final void loadCachedData() {
        new Thread(new CacheLoader(this)).start();
    }

}
