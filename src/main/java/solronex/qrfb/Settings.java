/*
 * Holds app-wide values in static fields and fetches a URL with an HTTP GET, parsing the response
 * body as a single JSON object.
 */
package solronex.qrfb;

import android.graphics.Bitmap;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings {
	public static String conf = "PREF";
	
	/**
	 * These static fields are shared by every caller and can be reassigned anywhere.
	 */
	public static String user_id = "";
	public static String uname=null;
	public static  Bitmap upicture=null;
	public static int nid_count = 10;
	public static boolean checkin_return = false;
	public static int sid = 0;
	public static String APP_ID = "YOUR_FACEBOOK_APP_ID";
		
	/**
	 * The array reference is final, but its elements can still be replaced.
	 */
	public static final String[] PERMISSIONS =
		new String[] {"user_photos"};

	/**
	 * Each call builds its own client and shuts down its connection manager afterwards, even when
	 * it fails, so no connections are reused between calls.
	 */
	public static JSONObject getAPIJSON(String url) throws ClientProtocolException, JSONException, IOException{
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		HttpGet getRequest = new HttpGet(url);
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		try {
			// BasicResponseHandler returns the body only for status codes below 300 and throws
			// HttpResponseException otherwise. JSONObject throws JSONException when the body is
			// not a JSON object.
			return new JSONObject(httpClient.execute(getRequest, responseHandler));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

}
