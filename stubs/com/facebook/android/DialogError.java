/*
 * Stand-in for the Facebook SDK's DialogError, which these machines cannot have: the sign-in
 * stand-in hands it on when its profile store cannot be read.
 */
package com.facebook.android;

public class DialogError extends Exception {
	public DialogError(String message) {
		super(message);
	}
}
