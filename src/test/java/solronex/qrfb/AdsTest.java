/*
 * Checks how ad answers are handled, with a local server in place of the ad source. The first test
 * checks that the house-ad WebView shows only for a 200:ok code. The second checks that
 * Settings.getAPIJSON returns the parsed object, or throws on a 404 or on a body that is not JSON.
 */
package solronex.qrfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;

import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/** www.adsource.example is this machine by the hosts file that surefire gives the JVM. */
	private WebView startWithAdAnswer(String code) throws Exception {
		// Port 80 matches the plain http URL the app asks for; the only path is /ad.php, and its
		// body is {"code":"<code>"}.
		HttpServer server = Support.serve(80, new String[] {"/ad.php"}, new byte[][] {bytes("{\"code\":\"" + code + "\"}")});
		try {
			Index[] index = new Index[1];
			// The one-element array lets the lambda hand the activity out. settle waits for the
			// app's own threads, so the ad answer has been handled before the server stops.
			Support.settle(() -> index[0] = Robolectric.buildActivity(Index.class).setup().get());
			return (WebView) index[0].findViewById(R.id.webView1);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void houseAdShowsOnlyForOk() throws Exception {
		WebView web = startWithAdAnswer("200:ok");
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://www.adsource.example/adcontent.php", shadowOf(web).getLastLoadedUrl());

		web = startWithAdAnswer("404:none");
		assertEquals(View.GONE, web.getVisibility());
	}

	@Test
	public void getAPIJSONReturnsTheObjectOrThrows() throws Exception {
		HttpServer server = Support.serve(0, new String[] {"/a", "/b", "/text", "/missing"},
				new byte[][] {bytes("{\"a\":1}"), bytes("{\"b\":[2]}"), bytes("no json"), null});
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertEquals(1, Settings.getAPIJSON(url + "/a").getInt("a"));
			assertEquals(2, Settings.getAPIJSON(url + "/b").getJSONArray("b").getInt(0));
			try {
				Settings.getAPIJSON(url + "/missing");
				fail();
			} catch (HttpResponseException e) {
				assertEquals(404, e.getStatusCode());
			}
			try {
				Settings.getAPIJSON(url + "/text");
				fail();
			} catch (JSONException e) {
				// expected
			}
		} finally {
			server.stop(0);
		}
	}
}
