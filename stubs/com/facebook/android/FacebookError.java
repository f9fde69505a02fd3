/*
 * Stand-in for the Facebook SDK's FacebookError, which these machines cannot have: the error type
 * that Facebook.DialogListener is handed.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
