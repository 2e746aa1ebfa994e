package vn.mi.game.mobilegameonline.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * A DataOutputStream that writes into memory, for building request packets and collecting
 * response bytes.
 */
public class DataOutput extends DataOutputStream {
	public DataOutput() {
		super(new ByteArrayOutputStream());
	}

	public byte[] getBytes() {
		return ((ByteArrayOutputStream) out).toByteArray();
	}

	/**
	 * Drops what was written, so size() starts again from 0.
	 */
	public void reset() {
		((ByteArrayOutputStream) out).reset();
		written = 0;
	}
}
