/*
 * Holds a user name and a picture bitmap in static fields, both null until set.
 */
package solronex.qrfb;

import android.graphics.Bitmap;

public class FBData {
	public static String uname = null;
	public static Bitmap upicture = null;
}
