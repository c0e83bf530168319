/*
 * Turns the finished contacts query into User objects. Only rows whose number, cut to its last 11
 * digits, passes AppUtil.isPhoneNumber are kept, and they are delivered together with the upload
 * text. A null cursor still calls the callback, with an empty list.
 */
package co.prividor.app.contacts;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import co.prividor.app.lib.User;
import co.prividor.app.util.AppUtil;
import co.prividor.app.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the contacts Data query off the UI thread and hands the rows that hold a mobile number to
 * the callback as User objects: id and uid = contact_id, type and name = the number as 11 digits
 * (name is what gets uploaded; id and type are what UserUtil.joinNewUsers compares, and uid and
 * name are what the "contect" file keeps), mobile = data1 as stored, remark = display_name.
 */
public class ContactQueryHandler extends AsyncQueryHandler {
    /**
     * Must be set before the query completes, because onQueryComplete calls it without a null
     * check.
     */
    private ContactsCallback callback;

    public ContactQueryHandler(ContentResolver resolver) {
        super(resolver);
    }

    public void setCallback(ContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        List<User> users = new ArrayList<User>();
        if (cursor != null) {
            int idColumn = cursor.getColumnIndex("contact_id");
            int nameColumn = cursor.getColumnIndex("display_name");
            int numberColumn = cursor.getColumnIndex("data1");
            while (cursor.moveToNext()) {
                // Rows whose data1 is null are skipped before any parsing.
                String data = cursor.getString(numberColumn);
                if (data == null) {
                    continue;
                }
                // Drops spaces, dashes and the like, and a country prefix such as +86.
                String number = data.replaceAll("[^0-9]", "");
                // Only the tail is kept: a 13-digit result such as 86 followed by 11 digits
                // becomes those 11 digits. A number of 11 digits or fewer passes unchanged to the
                // check below.
                if (number.length() > 11) {
                    number = number.substring(number.length() - 11);
                }
                if (!AppUtil.isPhoneNumber(number)) {
                    continue;
                }
                User user = new User();
                user.id = cursor.getString(idColumn);
                user.uid = user.id;
                user.type = number;
                user.name = number;
                // mobile keeps the number as the provider stored it, with its spaces or prefix.
                // name and type carry the cleaned digits.
                user.mobile = data;
                user.remark = cursor.getString(nameColumn);
                users.add(user);
            }
            // Closed here once every row has been read; a null cursor needs no close.
            cursor.close();
        }
        callback.onContactsLoaded(UserUtil.joinNewUsers(null, users), users);
    }
}
