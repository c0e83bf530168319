/*
 * Serves both app users and phone contacts, but only the app-user fields cross a Parcel. id, type,
 * name, mobile and remark are not written, so they are lost when a User is parcelled.
 */
package co.prividor.app.lib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person: an app user (uid through status, the fields UserCreator reads) or a phone contact
 * (id, type, name, mobile, remark, see ContactQueryHandler).
 */
public class User implements Parcelable {
    public String id;
    public String type;
    public String name;
    public String mobile;
    public String remark;
    public String uid;
    public String nickname;
    public String avatar;
    public String gender;
    public String birthday;
    public String signature;
    public String token;
    public String city;
    public int status;

    /**
     * Fields start null and status 0; callers fill them directly, as ContactQueryHandler and
     * ContactsCache do.
     */
    public User() {
    }

    public static final Parcelable.Creator CREATOR = new UserCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order as UserCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeString(birthday);
        dest.writeString(signature);
        dest.writeString(token);
        dest.writeString(city);
        dest.writeInt(status);
    }
}
