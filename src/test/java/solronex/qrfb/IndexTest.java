/*
 * Checks the main screen: its views on first run, the share intent, the settings menu item, and
 * the quit prompt that cancelling the first-run id dialog brings up.
 */
package solronex.qrfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
	/**
	 * JUnit builds a new test object for each test, so each test gets a freshly created activity.
	 */
	private final ActivityController<Index> controller = Robolectric.buildActivity(Index.class).setup();
	private final Index index = controller.get();

	private String string(int id) {
		return index.getString(id);
	}

	@Test
	public void mainScreenOpensWithTheIdDialogOnFirstRun() {
		assertTrue(index.findViewById(R.id.adView) instanceof AdView);
		assertTrue(index.findViewById(R.id.imgQR) instanceof SurfaceView);
		assertTrue(index.findViewById(R.id.upicture) instanceof ImageView);
		assertEquals(android.view.View.GONE, ((WebView) index.findViewById(R.id.webView1)).getVisibility());
		assertEquals(string(R.string.textTitle), ((TextView) index.findViewById(R.id.txtUname)).getText().toString());
		assertEquals(string(R.string.textCamara), ((TextView) index.findViewById(R.id.btnCamara)).getText().toString());
		assertTrue(index.dialogTips.isShowing());
		assertTrue(index.dialogTips.findViewById(R.id.editTips).isEnabled());
	}

	@Test
	public void shareSendsTheTextWithTheMarketLink() {
		index.findViewById(R.id.btnDownload).performClick();
		Intent sent = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals(string(R.string.textShareDetail), sent.getStringExtra(Intent.EXTRA_SUBJECT));
		// The extra text is the share text with the market link appended directly, with no
		// separator.
		assertEquals(string(R.string.textShareDetail) + "https://market.android.com/details?id=solronex.qrfb",
				sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void settingMenuItemShowsTheDialogAgain() {
		index.dialogTips.dismiss();
		// Item 0 is the settings entry; the dialog was dismissed first, so showing it again is the
		// effect to check.
		shadowOf(index).clickMenuItem(0);
		assertTrue(index.dialogTips.isShowing());
	}

	@Test
	public void leavingTheFirstRunDialogAsksToQuit() {
		index.dialogTips.findViewById(R.id.btnCancel).performClick();
		assertTrue("Cancel does nothing on first run", index.dialogTips.isShowing());

		index.dialogTips.cancel();
		// Dialog cancel and button listeners are delivered through the main looper, so it is idled
		// before the quit prompt is looked for.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.textQuit), shadowOf(quit).getMessage().toString());
		// The negative answer keeps the app open and brings the id dialog back.
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(index.dialogTips.isShowing());
		assertFalse(index.isFinishing());

		index.dialogTips.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive answer finishes the activity with result code 8.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(index.isFinishing());
		assertEquals(8, shadowOf(index).getResultCode());
	}
}
