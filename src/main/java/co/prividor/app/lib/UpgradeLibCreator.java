/*
 * Creator behind UpgradeLib.CREATOR; unparcelling delegates to UpgradeLib's Parcel constructor,
 * and newArray returns an UpgradeLib array of the asked size.
 */
package co.prividor.app.lib;

import android.os.Parcel;
import android.os.Parcelable;

final class UpgradeLibCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
        return new UpgradeLib(source);
	}

	@Override
	public final Object[] newArray(int size) {
        return new UpgradeLib[size];
	}
}
