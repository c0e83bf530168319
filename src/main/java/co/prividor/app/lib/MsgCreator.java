/*
 * Parcelable.Creator for Msg: each unparcel call hands the Parcel to Msg's Parcel constructor, and
 * newArray returns a Msg array.
 */
package co.prividor.app.lib;

import android.os.Parcel;
import android.os.Parcelable;

final class MsgCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Msg(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Msg[size];
    }
}
