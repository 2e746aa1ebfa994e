// Stand-in for the protobuf J2ME runtime (net.jarlehansen.protobuf.javame): only the members the BIN classes use, wire work done by protobuf-java.
package net.jarlehansen.protobuf.javame.output;

import java.io.IOException;
import java.util.Vector;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;

public class OutputWriter {

	private final CodedOutputStream out;

	public OutputWriter(CodedOutputStream out) {
		this.out = out;
	}

	public void writeInt(int field, int value) throws IOException {
		out.writeInt32(field, value);
	}

	public void writeLong(int field, long value) throws IOException {
		out.writeInt64(field, value);
	}

	public void writeBoolean(int field, boolean value) throws IOException {
		out.writeBool(field, value);
	}

	public void writeString(int field, String value) throws IOException {
		out.writeString(field, value);
	}

	/** Tag and length only; the caller then writes the nested fields. Chi ghi tag va do dai */
	public void writeMessage(int field, int messageSize) throws IOException {
		out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
		out.writeUInt32NoTag(messageSize);
	}

	/** One tag per element (not packed) */
	public void writeList(int field, int dataType, Vector list) throws IOException {
		for (int i = 0; i < list.size(); i++) {
			if (dataType == ComputeSizeUtil.TYPE_MESSAGE) {
				AbstractOutputWriter element = (AbstractOutputWriter) list.elementAt(i);
				writeMessage(field, element.computeSize());
				element.writeFields(this);
			} else {
				writeInt(field, ((Integer) list.elementAt(i)).intValue());
			}
		}
	}
}
