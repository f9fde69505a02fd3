/*
 * Stand-in for the Facebook SDK's Facebook class: its sign-in and its Graph server cannot be had
 * here. It signs in the profile that a small JSON store names, and answers Graph and FQL
 * requests from that store: stubs/facebook-store.json, or the file that the system property
 * facebook.store names. The store holds "signedIn" (an id), "objects" (Graph objects by id) and
 * FQL tables such as "album" (arrays of rows).
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static final Pattern FQL = Pattern.compile(
			"SELECT\\s+(\\w+)\\s+FROM\\s+(\\w+)\\s+WHERE\\s+(.+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern CONDITION = Pattern.compile("(\\w+)\\s*=\\s*(.+)");

	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
	}

	/** An expiry of 0 means none. */
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	String getAccessToken() {
		return accessToken;
	}

	void setAccessToken(String token) {
		accessToken = token;
	}

	long getAccessExpires() {
		return accessExpires;
	}

	void setAccessExpires(long expires) {
		accessExpires = expires;
	}

	/**
	 * Signs the store's profile in, with a token that does not expire. Like the SDK's sign-in
	 * dialog, it needs a thread with a looper (else the Handler throws), and answers on it.
	 */
	@SuppressWarnings("deprecation")
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		Handler dialog = new Handler();
		try {
			accessToken = "token-" + store().getString("signedIn");
		} catch (IOException | JSONException e) {
			dialog.post(() -> listener.onError(new DialogError(e.getMessage())));
			return;
		}
		accessExpires = 0;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		dialog.post(() -> listener.onComplete(values));
	}

	/** authorize answers through its own Handler, so no activity result is waited for. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** The object stored under the path; "me" is the signed-in profile. */
	public String request(String graphPath) throws MalformedURLException, IOException {
		JSONObject store = store();
		String id = graphPath;
		if (graphPath.equals("me")) {
			if (!isSessionValid()) {
				return error("OAuthException", "An active access token must be used");
			}
			id = store.optString("signedIn");
		}
		JSONObject objects = store.optJSONObject("objects");
		JSONObject object = objects == null ? null : objects.optJSONObject(id);
		return object != null ? object.toString()
				: error("GraphMethodException", "Unsupported get request: " + graphPath);
	}

	/** Method fql.query: SELECT column FROM table WHERE field = value [AND ...]. */
	public String request(Bundle parameters) throws MalformedURLException, IOException {
		Matcher query = FQL.matcher(String.valueOf(parameters.getString("query")).trim());
		if (!"fql.query".equals(parameters.getString("method")) || !query.matches()) {
			return error("FqlException", "Unsupported request");
		}
		JSONObject store = store();
		JSONArray table = store.optJSONArray(query.group(2));
		if (table == null) {
			return error("FqlException", "Unknown table: " + query.group(2));
		}
		Map<String, String> where = new HashMap<>();
		for (String part : query.group(3).trim().split("(?i)\\s+AND\\s+")) {
			Matcher condition = CONDITION.matcher(part.trim());
			if (!condition.matches()) {
				return error("FqlException", "Parser error: " + part);
			}
			String value = condition.group(2).trim();
			if (value.equals("me()")) {
				if (!isSessionValid()) {
					return error("OAuthException", "An active access token must be used");
				}
				value = store.optString("signedIn");
			}
			where.put(condition.group(1), value.replaceAll("^[\"']|[\"']$", ""));
		}
		JSONArray selected = new JSONArray();
		try {
			for (int i = 0; i < table.length(); i++) {
				JSONObject row = table.getJSONObject(i);
				boolean matches = true;
				for (Map.Entry<String, String> condition : where.entrySet()) {
					matches &= condition.getValue().equals(row.optString(condition.getKey()));
				}
				if (matches) {
					selected.put(new JSONObject().put(query.group(1), row.opt(query.group(1))));
				}
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		return selected.toString();
	}

	private static JSONObject store() throws IOException {
		String path = System.getProperty("facebook.store", "stubs/facebook-store.json");
		try {
			return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static String error(String type, String message) {
		try {
			return new JSONObject().put("error",
					new JSONObject().put("type", type).put("message", message)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
