/*
 * Stand-in for the Facebook SDK sample's SessionStore, which these machines cannot have: it keeps
 * the sign-in stand-in's access token and expiry in a SharedPreferences file of its own.
 */
package com.facebook.android;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {
	private static final String KEY = "facebook-session";

	public static boolean save(Facebook session, Context context) {
		return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit()
				.putString("access_token", session.getAccessToken())
				.putLong("expires", session.getAccessExpires()).commit();
	}

	/** Sets both from the file, null and 0 when absent. */
	public static boolean restore(Facebook session, Context context) {
		SharedPreferences saved = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		session.setAccessToken(saved.getString("access_token", null));
		session.setAccessExpires(saved.getLong("expires", 0));
		return session.isSessionValid();
	}

	public static void clear(Context context) {
		context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
