// Stand-in for the protobuf J2ME runtime (net.jarlehansen.protobuf.javame): only the members the BIN classes use, wire work done by protobuf-java.
package net.jarlehansen.protobuf.javame.input;

import java.io.IOException;
import java.io.InputStream;

import com.google.protobuf.CodedInputStream;

public final class DelimitedSizeUtil {

	private DelimitedSizeUtil() {
	}

	/** The varint length prefix of a delimited message */
	public static int readDelimitedSize(InputStream in) throws IOException {
		return CodedInputStream.readRawVarint32(in.read(), in);
	}
}
