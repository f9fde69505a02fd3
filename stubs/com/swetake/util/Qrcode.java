/*
 * Stand-in for the swetake QR code library's Qrcode, which no registry serves: it hands the
 * encoding on to ZXing's QR encoder.
 */
package com.swetake.util;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

public class Qrcode {
	private ErrorCorrectionLevel errorCorrect = ErrorCorrectionLevel.M;
	private int version;

	/** 'L', 'M', 'Q' or 'H'. */
	public void setQrcodeErrorCorrect(char level) {
		errorCorrect = ErrorCorrectionLevel.valueOf(String.valueOf(level));
	}

	/** 'B' (bytes): ZXing itself takes byte mode for any text beyond digits and capitals. */
	public void setQrcodeEncodeMode(char mode) {
	}

	public void setQrcodeVersion(int version) {
		this.version = version;
	}

	/** The modules as [x][y], true where dark. Bytes that do not fit the version throw. */
	public boolean[][] calQrcode(byte[] content) {
		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		hints.put(EncodeHintType.QR_VERSION, version);
		try {
			// ISO-8859-1, ZXing's default for byte mode, keeps each byte as it is.
			ByteMatrix matrix = Encoder.encode(new String(content, StandardCharsets.ISO_8859_1),
					errorCorrect, hints).getMatrix();
			boolean[][] modules = new boolean[matrix.getWidth()][matrix.getHeight()];
			for (int x = 0; x < modules.length; x++) {
				for (int y = 0; y < modules[x].length; y++) {
					modules[x][y] = matrix.get(x, y) == 1;
				}
			}
			return modules;
		} catch (WriterException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
