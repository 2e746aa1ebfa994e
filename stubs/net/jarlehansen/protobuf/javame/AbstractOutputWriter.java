// Stand-in for the protobuf J2ME runtime (net.jarlehansen.protobuf.javame): only the members the BIN classes use, wire work done by protobuf-java.
package net.jarlehansen.protobuf.javame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.google.protobuf.CodedOutputStream;

import net.jarlehansen.protobuf.javame.output.OutputWriter;

public abstract class AbstractOutputWriter {

	public abstract int computeSize();

	public abstract void writeFields(OutputWriter writer) throws IOException;

	/** The message's protobuf bytes (no length prefix); byte cua message */
	public byte[] toByteArray() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		writeFields(new OutputWriter(out));
		out.flush();
		return bytes.toByteArray();
	}
}
