// Stand-in for the shop's server: solid-colour PNG placeholders for every picture it names.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Writes a solid-colour RGB PNG (no image library needed).
 */
final class Png {

	private Png() {
	}

	/** rgb is "RRGGBB"; width and height are clamped to 1..2048. */
	static byte[] solid(String rgb, int width, int height) {
		int w = Math.max(1, Math.min(2048, width));
		int h = Math.max(1, Math.min(2048, height));
		int c = Integer.parseInt(rgb, 16);
		byte r = (byte) (c >> 16), g = (byte) (c >> 8), b = (byte) c;
		byte[] row = new byte[1 + w * 3];
		for (int x = 0; x < w; x++) {
			row[1 + x * 3] = r;
			row[2 + x * 3] = g;
			row[3 + x * 3] = b;
		}
		Deflater deflater = new Deflater(9);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int y = 0; y < h; y++) {
			deflater.setInput(row);
			while (!deflater.needsInput()) {
				int n = deflater.deflate(buf);
				raw.write(buf, 0, n);
			}
		}
		deflater.finish();
		while (!deflater.finished()) {
			int n = deflater.deflate(buf);
			raw.write(buf, 0, n);
		}
		deflater.end();

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
		byte[] ihdr = new byte[13];
		putInt(ihdr, 0, w);
		putInt(ihdr, 4, h);
		ihdr[8] = 8;  // bit depth
		ihdr[9] = 2;  // colour type: RGB
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] len = new byte[4];
		putInt(len, 0, data.length);
		out.write(len, 0, 4);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(t, 0, 4);
		out.write(data, 0, data.length);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		byte[] c = new byte[4];
		putInt(c, 0, (int) crc.getValue());
		out.write(c, 0, 4);
	}

	private static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) (v >>> 24);
		b[off + 1] = (byte) (v >>> 16);
		b[off + 2] = (byte) (v >>> 8);
		b[off + 3] = (byte) v;
	}

	/** Darkens (k > 0) an "RRGGBB" colour by k * 12 %, for the extra pictures of one colour. */
	static String shade(String rgb, int k) {
		int c = Integer.parseInt(rgb, 16);
		double f = Math.max(0.2, 1.0 - 0.12 * k);
		int r = (int) (((c >> 16) & 0xff) * f), g = (int) (((c >> 8) & 0xff) * f), b = (int) ((c & 0xff) * f);
		return String.format("%02X%02X%02X", r, g, b);
	}
}
