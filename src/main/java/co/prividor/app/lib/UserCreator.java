/*
 * Rebuilds a User from a Parcel by reading its fields one by one into a fresh instance, and
 * supplies typed User arrays.
 */
package co.prividor.app.lib;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
        // Eight strings and then one int are read in a fixed order; it must match the order the
        // User was written in, or every later field shifts.
        User user = new User();
        user.uid = source.readString();
        user.nickname = source.readString();
        user.avatar = source.readString();
        user.gender = source.readString();
        user.birthday = source.readString();
        user.signature = source.readString();
        user.token = source.readString();
        user.city = source.readString();
        user.status = source.readInt();
        return user;
	}

	@Override
	public final Object[] newArray(int size) {
        return new User[size];
	}
}
