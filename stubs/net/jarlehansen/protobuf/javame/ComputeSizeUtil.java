// Stand-in for the protobuf J2ME runtime (net.jarlehansen.protobuf.javame): only the members the BIN classes use, wire work done by protobuf-java.
package net.jarlehansen.protobuf.javame;

import java.util.Vector;

import com.google.protobuf.CodedOutputStream;

public final class ComputeSizeUtil {

	/** List element type: nested message (AbstractOutputWriter) */
	public static final int TYPE_MESSAGE = 8;

	private ComputeSizeUtil() {
	}

	public static int computeIntSize(int field, int value) {
		return CodedOutputStream.computeInt32Size(field, value);
	}

	public static int computeLongSize(int field, long value) {
		return CodedOutputStream.computeInt64Size(field, value);
	}

	public static int computeBooleanSize(int field, boolean value) {
		return CodedOutputStream.computeBoolSize(field, value);
	}

	public static int computeStringSize(int field, String value) {
		return CodedOutputStream.computeStringSize(field, value);
	}

	/** Tag, length prefix and body of a nested message; tag + do dai + noi dung */
	public static int computeMessageSize(int field, int messageSize) {
		return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(messageSize) + messageSize;
	}

	/** One tag per element (not packed) */
	public static int computeListSize(int field, int dataType, Vector list) {
		int size = 0;
		for (int i = 0; i < list.size(); i++) {
			if (dataType == TYPE_MESSAGE) {
				size += computeMessageSize(field, ((AbstractOutputWriter) list.elementAt(i)).computeSize());
			} else {
				size += computeIntSize(field, ((Integer) list.elementAt(i)).intValue());
			}
		}
		return size;
	}
}
