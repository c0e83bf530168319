/*
 * Creator behind PictureItem.CREATOR: it rebuilds an item by passing the Parcel to PictureItem's
 * Parcel constructor and sizes PictureItem arrays.
 */
package co.prividor.app.lib;

import android.os.Parcel;
import android.os.Parcelable;

final class PictureItemCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
        return new PictureItem(source);
	}

	@Override
	public final Object[] newArray(int size) {
        return new PictureItem[size];
	}
}
