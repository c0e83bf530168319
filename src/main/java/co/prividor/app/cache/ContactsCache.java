/*
 * Rebuilds the last uploaded contacts from the private file on every call instead of keeping them
 * in memory, so callers always get what the file holds at that moment.
 */
package co.prividor.app.cache;

import co.prividor.app.Program;
import co.prividor.app.lib.User;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The contacts last uploaded, read back from the private "contect" file that SaveUsersCallback
 * writes: an int count, then uid, name, mobile, avatar, remark per user ("" stands for null).
 * ContactQueryHandler keeps a contact's id in uid and its number in name, so id and type (what
 * UserUtil.joinNewUsers compares) are restored from them.
 */
public final class ContactsCache {

    /**
     * A new mutable list on each call; empty when nothing was uploaded yet.
     */
    public static List<User> getContacts() {
        List<User> users = new ArrayList<User>();
        // String literals are interned, so every block in the app that synchronizes on "contect"
        // shares this one lock and cannot interleave with this read.
        synchronized ("contect") {
            try (DataInputStream in = new DataInputStream(Program.getInstance().openFileInput("contect"))) {
                // A truncated file throws EOFException, which is an IOException, so the users read
                // before the break are still returned.
                int size = in.readInt();
                for (int i = 0; i < size; i++) {
                    User user = new User();
                    user.uid = orNull(in.readUTF());
                    user.name = orNull(in.readUTF());
                    user.mobile = orNull(in.readUTF());
                    user.avatar = orNull(in.readUTF());
                    user.remark = orNull(in.readUTF());
                    user.id = user.uid;
                    user.type = user.name;
                    users.add(user);
                }
            } catch (FileNotFoundException e) {
                // nothing uploaded yet
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return users;
    }

    private static String orNull(String s) {
        return s.length() == 0 ? null : s;
    }
}
