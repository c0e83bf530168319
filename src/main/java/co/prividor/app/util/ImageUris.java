/*
 * Single app-wide mutable slot for one image Uri, null until it is assigned.
 */
package co.prividor.app.util;

import android.net.Uri;

public final class ImageUris {
	public static Uri imageUri = null;
}
