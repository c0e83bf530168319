/*
 * Handles the contacts-upload reply for LoginModel.syncUsers and keeps the model's uploadState and
 * the per-uid preference in step. The saved file begins with an int count, followed for each user
 * by five modified-UTF strings in the order uid, name, mobile, avatar, remark, so a reader must
 * follow the same order. Writes are serialized on the interned string literal, which every
 * synchronized block on that same literal in the process shares.
 */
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
 * failure it moves uploadState from 0 to 1.
 */
final class SaveUsersCallback implements RpcCallback {
    
    final LoginModel owner;
    /**
     * The list is kept as given and read only after a successful reply. Each element is cast to
     * User.
     */
    private final List users;
    
    SaveUsersCallback(LoginModel loginModel, List list) {
        this.owner = loginModel;
        this.users = list;
    }
    
    public final void onResponse(final JSONObject responseObject) {
        this.owner.parseResponse(responseObject, true);
        // uploadState 0 is set before the file is written, so it stays 0 even if writing fails.
        if (this.owner.status == 1) {
            // uploadState 0 is persisted as the upload state of this uid. CacheLoader reads it back
            // into uploadState.
            this.owner.uploadState = 0;
            PrefsManager.getInstance().setUploadState(this.owner.uid, 0);
            final List list = this.users;
            final Context context = Program.getInstance();
            // Store the uploaded contacts in the private "contect" file
            synchronized ("contect") {
                FileOutputStream openFileOutput = null;
                DataOutputStream dataOutputStream = null;
                try {
                    // Context.MODE_PRIVATE replaces any earlier contents of the file.
                    openFileOutput = context.openFileOutput("contect", Context.MODE_PRIVATE);
                }
                catch (FileNotFoundException it) {
                    // Fallback after the first open fails. It creates a directory named contect
                    // relative to the process working directory and tries the open once more. A
                    // second failure leaves the stream null.
                    try {
                        final File file = new File("contect");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        openFileOutput = context.openFileOutput("contect", Context.MODE_PRIVATE);
                    }
                    catch (Exception ex) {
                        openFileOutput = null;
                        ex.printStackTrace();
                    }
                }
                try {
                    dataOutputStream = new DataOutputStream(openFileOutput);
                    // An empty list still writes a count of 0, so a reader sees a valid empty
                    // file.
                    final int size = list.size();
                    // For example, two users give a 4-byte count of 2 followed by ten strings,
                    // each with a 2-byte length prefix.
                    dataOutputStream.writeInt(size);
                    for (int i = 0; i < size; i++) {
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
                    dataOutputStream.flush();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
                finally {
                    // Both streams are closed even after a write error. Closing the data stream
                    // already closes the file stream beneath it.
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
            // States 1 and -1 are left as they are, so an upload that never happened stays -1
            // rather than becoming 1. needsContactsUpload treats both as needing an upload.
            if (this.owner.uploadState == 0) {
                this.owner.uploadState = 1;
                PrefsManager.getInstance().setUploadState(this.owner.uid, 1);
            }
        }
    }
    
    /**
     * Same rule as a failed response: only uploadState 0 becomes 1.
     */
    public final void onError(final int errorCode) {
        if (this.owner.uploadState == 0) {
            this.owner.uploadState = 1;
            PrefsManager.getInstance().setUploadState(this.owner.uid, 1);
        }
    }
}
