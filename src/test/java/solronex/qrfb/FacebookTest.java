/*
 * Exercises Facebook sign-in from the main screen against a JSON store written before each test.
 * The facebook.store property points at that store, and a local server serves the profile picture.
 * The tests click the id dialog's commit and login buttons, waiting on the app's threads with
 * Support.settle. They then check the shared preferences, the name label and the button text,
 * through logout and a fresh start.
 */
package solronex.qrfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.facebook.android.SessionStore;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookTest {
	private HttpServer pictures;
	private Index index;
	/**
	 * The preferences file named by Index.PREF, where the tests look for FBID, FBName, logintype
	 * and FBPicture.
	 */
	private final SharedPreferences prefs =
			RuntimeEnvironment.getApplication().getSharedPreferences(Index.PREF, Context.MODE_PRIVATE);

	@Before
	public void storeOfMyOwn() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/lous.png"));
		// Both paths serve the same PNG from the app's resources, on a free port chosen by passing
		// 0.
		pictures = Support.serve(0, new String[] {"/big.png", "/small.png"}, new byte[][] {png, png});
		String url = "http://127.0.0.1:" + pictures.getAddress().getPort();
		File store = File.createTempFile("store", ".json");
		store.deleteOnExit();
		// Written with single quotes and made valid JSON by the replace below. Profile 7 (Gus) is
		// the signed-in one, 8 (Hal) is another profile, and object 70 lists two image sources,
		// big then small.
		Files.write(store.toPath(), ("{'signedIn': '7',"
				+ "'objects': {'7': {'id': '7', 'name': 'Gus'}, '8': {'id': '8', 'name': 'Hal'},"
				+ "  '70': {'from': {'id': '7', 'name': 'Gus'}, 'images': [{'source': '" + url + "/big.png'},"
				+ "    {'source': '" + url + "/small.png'}]}},"
				+ "'album': [{'owner': '8', 'name': 'Profile Pictures', 'cover_object_id': '80'},"
				+ "  {'owner': '7', 'name': 'Profile Pictures', 'cover_object_id': '70'}]}")
				.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
		// The sign-in code reads this property on every request, so it is set before the activity
		// is built and cleared after each test.
		System.setProperty("facebook.store", store.getPath());
		index = Robolectric.buildActivity(Index.class).setup().get();
	}

	@After
	public void stop() {
		System.clearProperty("facebook.store");
		pictures.stop(0);
	}

	private String text(int id) {
		return ((TextView) index.findViewById(id)).getText().toString();
	}

	private Button dialogButton(int id) {
		return (Button) index.dialogTips.findViewById(id);
	}

	private void typeId(String id) throws InterruptedException {
		((EditText) index.dialogTips.findViewById(R.id.editTips)).setText(id);
		Support.settle(() -> dialogButton(R.id.btnCommite).performClick());
	}

	private void signIn() throws InterruptedException {
		// The same button logs out when a profile is already chosen, as
		// logoutClearsEitherKindOfLogin relies on.
		Support.settle(() -> dialogButton(R.id.btnLoginFB).performClick());
	}

	private void assertSignedIn(String id, String name) {
		assertEquals(id, prefs.getString("FBID", null));
		assertEquals(name, prefs.getString("FBName", null));
		assertEquals(name, text(R.id.txtUname));
		assertEquals(index.getString(R.string.textLogoutBtn), dialogButton(R.id.btnLoginFB).getText().toString());
	}

	@Test
	public void typedIdIsLookedUpAndStored() throws Exception {
		typeId("");
		assertEquals(index.getString(R.string.textEnterFBID), ShadowToast.getTextOfLatestToast());
		typeId("nobody");
		assertTrue(prefs.getAll().isEmpty());
		assertTrue(index.dialogTips.isShowing());

		ConnectivityManager cm = (ConnectivityManager) index.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = cm.getActiveNetworkInfo();
		// With no active network the typed id must be refused with the textNetwork toast and
		// nothing stored; the saved network info is put back afterwards.
		shadowOf(cm).setActiveNetworkInfo(null);
		typeId("8");
		assertEquals(index.getString(R.string.textNetwork), ShadowToast.getTextOfLatestToast());
		assertTrue(prefs.getAll().isEmpty());

		shadowOf(cm).setActiveNetworkInfo(connected);
		typeId("8");
		assertSignedIn("8", "Hal");
		// logintype tells how the profile was chosen: "1" for a typed id, "2" for sign-in, as the
		// next test checks.
		assertEquals("1", prefs.getString("logintype", null));
		assertFalse(index.dialogTips.isShowing());
		assertFalse(index.dialogTips.findViewById(R.id.editTips).isEnabled());
		assertFalse(dialogButton(R.id.btnCommite).isEnabled());
	}

	@Test
	public void signInStoresTheProfileAndItsPicture() throws Exception {
		signIn();
		assertSignedIn("7", "Gus");
		assertEquals("2", prefs.getString("logintype", null));
		// The second image source, the small one, is the picture kept.
		assertTrue(prefs.getString("FBPicture", "").endsWith("/small.png"));
		assertEquals(96, ((BitmapDrawable) ((ImageView) index.findViewById(R.id.upicture)).getDrawable()).getBitmap().getWidth());
		assertFalse(index.dialogTips.isShowing());
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertTrue("no quit prompt after signing in", shown == index.dialogTips || shown instanceof ProgressDialog);
		}
	}

	@Test
	public void logoutClearsEitherKindOfLogin() throws Exception {
		// After a typed id the login button acts as logout, so this click clears the preferences.
		typeId("8");
		signIn();
		assertTrue(prefs.getAll().isEmpty());
		assertEquals(index.getString(R.string.textTitle), text(R.id.txtUname));
		assertEquals(index.getString(R.string.textLoginBtn), dialogButton(R.id.btnLoginFB).getText().toString());
		assertTrue(index.dialogTips.findViewById(R.id.editTips).isEnabled());

		signIn();
		assertSignedIn("7", "Gus");
		signIn();
		assertTrue(prefs.getAll().isEmpty());
		// Logout also clears the saved session, so restoring it into the shared Facebook object
		// finds no valid token.
		assertFalse(SessionStore.restore(Index.facebook, index));
		signIn();
		assertSignedIn("7", "Gus");
	}

	@Test
	public void newStartComesBackToTheStoredProfile() throws Exception {
		signIn();
		// A fresh Facebook object and a cleared dialog record leave the new activity only what was
		// saved.
		Index.facebook = new Facebook(Settings.APP_ID);
		ShadowDialog.reset();
		index = Robolectric.buildActivity(Index.class).setup().get();
		assertSignedIn("7", "Gus");
		assertTrue(Index.facebook.isSessionValid());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(96, ((BitmapDrawable) ((ImageView) index.findViewById(R.id.upicture)).getDrawable()).getBitmap().getWidth());
	}
}
