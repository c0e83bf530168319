/*
 * Stores per-user settings in the app's private SharedPreferences file. Each getter and setter
 * pair shares one key prefix with the uid appended, so values for different uids on one device
 * never mix. The file is looked up through Program on every call rather than cached. Every setter
 * writes with commit(), which blocks until the value is on disk.
 */
package co.prividor.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import co.prividor.app.Program;

/**
 * Per-user values kept in SharedPreferences, each key suffixed with the uid.
 */
public final class PrefsManager {
    private static final PrefsManager instance = new PrefsManager();

    /**
     * Eager singleton that holds no state of its own; all calls go straight to the file.
     */
    public static PrefsManager getInstance() {
        return instance;
    }

    /**
     * Requires Program's instance to exist before any getter or setter is called.
     */
    private SharedPreferences prefs() {
        return Program.getInstance().getSharedPreferences("prividor_user", Context.MODE_PRIVATE);
    }

    /**
     * The password (as sent to the server) for the silent login on restart; null if none.
     */
    public String getSavedPassword(String uid) {
        // For uid 42 the key is password_42. A uid with no saved password returns null.
        return prefs().getString("password_" + uid, null);
    }

    public void savePassword(String uid, String password) {
        prefs().edit().putString("password_" + uid, password).commit();
    }

    /**
     * Space-separated cids of the posts this user hearted ("a1 b2 ").
     */
    public String getHeartArray(String uid) {
        return prefs().getString("heartArray_" + uid, "");
    }

    /**
     * Overwrites the stored list as a whole; nothing is appended here.
     */
    public void setHeartArray(String uid, String hearts) {
        prefs().edit().putString("heartArray_" + uid, hearts).commit();
    }

    /**
     * Space-separated ids of the comments this user hearted.
     */
    public String getReplyHeartArray(String uid) {
        return prefs().getString("replyHeartArray_" + uid, "");
    }

    public void setReplyHeartArray(String uid, String hearts) {
        prefs().edit().putString("replyHeartArray_" + uid, hearts).commit();
    }

    /**
     * Contacts upload: 0 done, 1 failed, -1 never uploaded (upload all).
     */
    public int getUploadState(String uid) {
        return prefs().getInt("uploadState_" + uid, -1);
    }

    public void setUploadState(String uid, int state) {
        prefs().edit().putInt("uploadState_" + uid, state).commit();
    }

    /**
     * -1 until the server gave a count.
     */
    public int getFriendNum(String uid) {
        // A stored 0 means the server reported none, which differs from the -1 default.
        return prefs().getInt("friendNum_" + uid, -1);
    }

    public void setFriendNum(String uid, int num) {
        prefs().edit().putInt("friendNum_" + uid, num).commit();
    }

    /**
     * The remember-login flag (pushed messages become notifications only while it is on); on by
     * default.
     */
    public boolean isMsgRemind(String uid) {
        return prefs().getBoolean("msgRemind_" + uid, true);
    }

    public void setMsgRemind(String uid, boolean remind) {
        prefs().edit().putBoolean("msgRemind_" + uid, remind).commit();
    }

    public int getUnreadNotifyNum(String uid) {
        // Defaults to 0, so a user with nothing stored shows no unread notices.
        return prefs().getInt("unreadNotifyNum_" + uid, 0);
    }

    public void setUnreadNotifyNum(String uid, int num) {
        prefs().edit().putInt("unreadNotifyNum_" + uid, num).commit();
    }
}
