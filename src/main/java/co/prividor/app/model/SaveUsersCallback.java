package co.prividor.app.model;

import android.content.Context;

import co.prividor.app.Program;
import co.prividor.app.lib.User;
import co.prividor.app.network.RpcCallback;
import co.prividor.app.prefs.PrefsManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * Result of the contacts upload. On status 1 it writes the list to the private "contect" file; on
 * failure it moves loginStatus from 0 to 1.
 */
final class SaveUsersCallback implements RpcCallback {
    
    final LoginModel owner;
    private final List users;
    
    SaveUsersCallback(LoginModel loginModel, List list) {
        this.owner = loginModel;
        this.users = list;
    }
    
    public final void onResponse(final JSONObject responseObject) {
        this.owner.parseResponse(responseObject, true);
        final int n = this.owner.status;
        if (n == 1) {
            // loginStatus 0 is persisted as upload state 0 for this uid. CacheLoader reads it back
            // into loginStatus.
            this.owner.loginStatus = 0;
            final PrefsManager prefsManager = PrefsManager.getInstance();
            final String uid = this.owner.uid;
            final int n2 = 0;
            prefsManager.setUploadState(uid, n2);
            final List list = this.users;
            final Context context = Program.getInstance();
            // Store the uploaded contacts in the private "contect" file
            synchronized ("contect") {
                FileOutputStream openFileOutput = null;
                DataOutputStream dataOutputStream = null;
                try {
                    // Mode 0 is Context.MODE_PRIVATE, which replaces any earlier contents of the
                    // file.
                    openFileOutput = context.openFileOutput("contect", 0);
                }
                catch (FileNotFoundException it) {
                    try {
                        final File file = new File("contect");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        openFileOutput = context.openFileOutput("contect", 0);
                    }
                    catch (Exception ex) {
                        final Exception exception = ex;
                        openFileOutput = null;
                        exception.printStackTrace();
                    }
                }
                try {
                    dataOutputStream = new DataOutputStream(openFileOutput);
                    // Layout: an int count, then five writeUTF strings per user, always in the
                    // order uid, name, mobile, avatar, remark. Readers must use the same order.
                    // For example, 2 users give one int followed by 10 strings, each with a 2-byte
                    // length prefix.
                    final int size = list.size();
                    dataOutputStream.writeInt(size);
                    for (int i = 0; i < size; i++) {
                        // The list is raw. Each element must be a User, or the cast throws
                        // ClassCastException.
                        final User user = (User) list.get(i);
                        // Missing fields are written as empty strings
                        if (user.uid == null) {
                            dataOutputStream.writeUTF("");
                        }
                        else {
                            dataOutputStream.writeUTF(user.uid);
                        }
                        if (user.name == null) {
                            dataOutputStream.writeUTF("");
                        }
                        else {
                            dataOutputStream.writeUTF(user.name);
                        }
                        if (user.mobile == null) {
                            dataOutputStream.writeUTF("");
                        }
                        else {
                            dataOutputStream.writeUTF(user.mobile);
                        }
                        if (user.avatar == null) {
                            dataOutputStream.writeUTF("");
                        }
                        else {
                            dataOutputStream.writeUTF(user.avatar);
                        }
                        if (user.remark == null) {
                            dataOutputStream.writeUTF("");
                        }
                        else {
                            dataOutputStream.writeUTF(user.remark);
                        }
                    }
                    // writeUTF throws UTFDataFormatException, which is an IOException, for a
                    // string over 65535 encoded bytes. Records written before that stay in the
                    // file.
                    dataOutputStream.flush();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
                finally {
                    // Closing the DataOutputStream also closes the file stream, and the second
                    // close has no further effect.
                    try {
                        if (dataOutputStream != null) {
                            dataOutputStream.close();
                        }
                        if (openFileOutput != null) {
                            openFileOutput.close();
                        }
                    }
                    catch (IOException ex3) {
                        ex3.printStackTrace();
                    }
                }
            }
        }
        else {
            // Only 0 moves to 1 and is persisted. Other values, such as -1, are kept.
            final int loginStatus = this.owner.loginStatus;
            if (loginStatus == 0) {
                this.owner.loginStatus = 1;
                final PrefsManager pm = PrefsManager.getInstance();
                final String uid2 = this.owner.uid;
                final int n3 = 1;
                pm.setUploadState(uid2, n3);
            }
        }
    }
    
    /**
     * Same rule as a failed response: only loginStatus 0 becomes 1.
     */
    public final void onError(final int errorCode) {
        final int loginStatus = this.owner.loginStatus;
        if (loginStatus == 0) {
            this.owner.loginStatus = 1;
            final PrefsManager instance = PrefsManager.getInstance();
            final String uid = this.owner.uid;
            final int n = 1;
            instance.setUploadState(uid, n);
        }
    }
}
