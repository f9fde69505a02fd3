/*
 * Drives the scanner end to end: the main screen's camera button must start CaptureActivity.
 * Synthetic NV21 frames pushed through the shadow camera must then set, keep and replace the
 * result text.
 */
package solronex.qrfb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	/** A 640x480 NV21 frame: white, with the QR code of text (when given) in its luminance. */
	private static byte[] frame(String text) throws Exception {
		// NV21 is a full-size Y plane followed by a half-size chroma plane: 640*480 = 307200
		// luminance bytes plus 153600 chroma bytes, 460800 in all, with the chroma set to 128.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
		if (text != null) {
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					// The 300x300 code is centred: (640-300)/2 = 170 columns in and (480-300)/2 =
					// 90 rows down, with dark modules 0 and light ones 255.
					frame[(y + 90) * 640 + x + 170] = (byte) (code.get(x, y) ? 0 : 255);
				}
			}
		}
		return frame;
	}

	@Test
	public void cameraButtonOpensTheScannerThatShowsDecodedText() throws Exception {
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		index.findViewById(R.id.btnCamara).performClick();
		Intent started = shadowOf(index).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());

		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
		ShadowSurfaceView preview = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view));
		// Calling surfaceCreated on each registered callback opens the camera and sets
		// capture.camera, which the preview calls below need.
		for (SurfaceHolder.Callback callback : preview.getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getFakeSurfaceHolder());
		}
		TextView result = (TextView) capture.findViewById(R.id.txtResult);
		shadowOf(capture.camera).invokePreviewCallback(frame("fb://profile/100002"));
		assertEquals("fb://profile/100002", result.getText().toString());
		// A frame with no code makes the reader throw, so the earlier text must stay.
		shadowOf(capture.camera).invokePreviewCallback(frame(null));
		assertEquals("fb://profile/100002", result.getText().toString());
		shadowOf(capture.camera).invokePreviewCallback(frame("http://fb.com/7"));
		assertEquals("http://fb.com/7", result.getText().toString());
	}
}
