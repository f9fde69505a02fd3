/*
 * Stand-in for the Facebook SDK sample's SessionEvents, which these machines cannot have: only the
 * listener type that the app implements.
 */
package com.facebook.android;

public class SessionEvents {
	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}
}
