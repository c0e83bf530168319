/*
 * Rebuilds Comments objects from a Parcel through their Parcel constructor and allocates typed
 * Comments arrays for Android's Parcelable machinery.
 */
package co.prividor.app.lib;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Comments(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Comments[size];
    }
}
