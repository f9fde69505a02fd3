package solronex.qrfb;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

/** Helpers of the tests: waiting for the app's own threads, a local HTTP server, a QR decoder. */
final class Support {
	private Support() {
	}

	/** Runs the action, then idles the main looper until every thread that it started has ended. */
	static void settle(Runnable action) throws InterruptedException {
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		action.run();
		long end = System.currentTimeMillis() + 10000;
		boolean busy = true;
		while (busy) {
			shadowOf(Looper.getMainLooper()).idle();
			busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				busy |= !before.contains(t) && t.getName().startsWith("Thread-") && t.isAlive();
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the app's threads did not end");
			}
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Serves each body (status 200, or 404 where it is null) under its path, after 200 ms as a
	 * network would, so that the app's UI work queued meanwhile runs first.
	 */
	static HttpServer serve(int port, String[] paths, byte[][] bodies) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		for (int i = 0; i < paths.length; i++) {
			final byte[] body = bodies[i];
			server.createContext(paths[i], exchange -> {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			});
		}
		server.start();
		return server;
	}

	static String decode(Bitmap bitmap) throws Exception {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}
}
