// Stand-in for the protobuf J2ME runtime (net.jarlehansen.protobuf.javame): only the members the BIN classes use, wire work done by protobuf-java.
package net.jarlehansen.protobuf.javame.input;

import java.io.IOException;
import java.io.InputStream;

/** Reads at most limit bytes of the underlying stream; doc toi da limit byte */
public class DelimitedInputStream extends InputStream {

	private final InputStream in;
	private int remaining;

	public DelimitedInputStream(InputStream in, int limit) {
		this.in = in;
		this.remaining = limit;
	}

	public int read() throws IOException {
		if (remaining <= 0) {
			return -1;
		}
		int b = in.read();
		if (b >= 0) {
			remaining--;
		}
		return b;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		if (remaining <= 0) {
			return -1;
		}
		int n = in.read(b, off, Math.min(len, remaining));
		if (n > 0) {
			remaining -= n;
		}
		return n;
	}
}
