/*
 * Parcelable.Creator for NotifyLib that builds each instance from its Parcel constructor and
 * returns correctly typed NotifyLib arrays on request.
 */
package co.prividor.app.lib;

import android.os.Parcel;
import android.os.Parcelable;

final class NotifyLibCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new NotifyLib(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NotifyLib[size];
    }
}
