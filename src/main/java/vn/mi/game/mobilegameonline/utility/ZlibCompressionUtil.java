/*
 * Inflates a whole gzip byte array in memory, copying 1024-byte chunks into a growing buffer and
 * closing the gzip stream even when reading fails.
 */
package vn.mi.game.mobilegameonline.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class ZlibCompressionUtil {
	/**
	 * Giai nen goi tin gzip / unpacks a gzip compressed package body.
	 */
	public static byte[] gzipDecompress(byte[] data) throws IOException {
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			// GZIPInputStream.read gives -1 once the data ends, which ends the loop.
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
