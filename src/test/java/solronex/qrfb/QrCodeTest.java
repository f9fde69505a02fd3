/*
 * Decodes the QR code that Index draws on its imgQR surface: a custom shadow routes the surface's
 * canvas into a bitmap. The tests check the encoded link with no stored id, with a stored id, and
 * as the label toggles between the profile link and a blue web link.
 */
package solronex.qrfb;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = QrCodeTest.DrawingSurfaceView.class)
public class QrCodeTest {
	/** A SurfaceView whose holder draws onto a bitmap, where Robolectric's draws nowhere. */
	@Implements(SurfaceView.class)
	public static class DrawingSurfaceView extends ShadowSurfaceView {
		final Bitmap bitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
		/**
		 * One holder serves both getHolder and getFakeSurfaceHolder, so the callbacks Index
		 * registers are the ones start() calls, and every lockCanvas draws into the same bitmap.
		 */
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(bitmap);
			}
		};

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}

		@Override
		public FakeSurfaceHolder getFakeSurfaceHolder() {
			return holder;
		}
	}

	private Index index;
	private DrawingSurfaceView surface;

	private void start(String storedId) {
		if (storedId != null) {
			// Committed before the activity is built, so the stored id is in place when Index
			// creates its screen.
			RuntimeEnvironment.getApplication().getSharedPreferences(Index.PREF, Context.MODE_PRIVATE).edit()
					.putString("FBID", storedId).putString("FBName", "Someone").commit();
		}
		index = Robolectric.buildActivity(Index.class).setup().get();
		surface = Shadow.extract(index.findViewById(R.id.imgQR));
		for (SurfaceHolder.Callback callback : surface.getFakeSurfaceHolder().getCallbacks()) {
			// Calling surfaceCreated on each callback triggers the drawing that the tests decode.
			callback.surfaceCreated(surface.getHolder());
		}
	}

	/** The colour of the top left module of the finder pattern. */
	private int moduleColour() {
		return surface.bitmap.getPixel(26, 26);
	}

	@Test
	public void drawsThePageWithNoStoredId() throws Exception {
		start(null);
		assertEquals("fb://page/244166949032491", Support.decode(surface.bitmap));
	}

	@Test
	public void drawsTheStoredProfile() throws Exception {
		start("4");
		assertEquals("fb://profile/4", Support.decode(surface.bitmap));
	}

	@Test
	public void changeLabelSwitchesBetweenTheWebLinkInBlueAndTheProfile() throws Exception {
		start("100002");
		TextView label = (TextView) index.findViewById(R.id.textChangeQrcode);
		label.performClick();
		assertEquals("http://fb.com/100002", Support.decode(surface.bitmap));
		// Web link modules take the colour of the blue resource; switching back restores opaque
		// black, 0xFF000000.
		assertEquals(index.getResources().getColor(R.drawable.blue), moduleColour());
		assertEquals(index.getString(R.string.textChangeQRCodeRevert), label.getText().toString());

		label.performClick();
		assertEquals("fb://profile/100002", Support.decode(surface.bitmap));
		assertEquals(0xFF000000, moduleColour());
		assertEquals(index.getString(R.string.textChangeQRCode), label.getText().toString());
	}
}
