// Stand-in for the protobuf J2ME runtime (net.jarlehansen.protobuf.javame): only the members the BIN classes use, wire work done by protobuf-java.
package net.jarlehansen.protobuf.javame.input;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;

public class InputReader {

	private final CodedInputStream in;
	private int previousTag;

	public InputReader(byte[] data, UnknownTagHandler unknownTagHandler) {
		in = CodedInputStream.newInstance(data);
	}

	public InputReader(InputStream input, UnknownTagHandler unknownTagHandler) {
		in = CodedInputStream.newInstance(input);
	}

	/** 0 at end of input; 0 khi het du lieu */
	public int getNextFieldNumber() throws IOException {
		previousTag = in.readTag();
		return WireFormat.getTagFieldNumber(previousTag);
	}

	/** Skips the content of the field whose tag was read last */
	public void getPreviousTagDataTypeAndReadContent() throws IOException {
		in.skipField(previousTag);
	}

	public boolean readBoolean(int field) throws IOException {
		return in.readBool();
	}

	public int readInt(int field) throws IOException {
		return in.readInt32();
	}

	public long readLong(int field) throws IOException {
		return in.readInt64();
	}

	public String readString(int field) throws IOException {
		return in.readString();
	}

	/** The raw bytes of the nested message at the current tag, as one byte[] element */
	public Vector readMessages(int field) throws IOException {
		Vector messages = new Vector();
		messages.addElement(in.readByteArray());
		return messages;
	}
}
