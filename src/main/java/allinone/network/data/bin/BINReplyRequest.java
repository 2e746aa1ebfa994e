/*
 * Holds a match reply with four required values: a match ID, a source user ID, a user ID and an
 * accept flag. It converts that reply to and from the protobuf wire format of the javame protobuf
 * library. Objects come only from Builder, whose build call rejects any missing field. Parsing
 * reads tags into a fresh Builder and finishes with that same build, so decoded input must also
 * carry all four fields. writeFields and computeSize cover the same four fields in the same order.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.io.InputStream;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class BINReplyRequest extends AbstractOutputWriter {
	/**
	 * Wire field numbers. They are declared out of numeric order, but writeFields emits 1, 2, 3,
	 * 4, and parsing accepts them in any order.
	 */
	private static final int fieldNumberIsAccept = 4;
	private static final int fieldNumberMatchID = 1;
	private static final int fieldNumberSrcUid = 2;
	private static final int fieldNumberUid = 3;
	/**
	 * One handler shared by every parse of this class. Each InputReader receives the handler
	 * current when it is created, so setUnknownTagHandler affects only parses started afterwards.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl
			.newInstance();
	private final int matchID;
	private final int srcUid;
	private final int uid;
	private final boolean isAccept;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINReplyRequest(Builder builder) {
		// All four has-flags must be true, since no field has a default. A builder that skipped
		// only isAccept fails here with a message ending in "matchID:true srcUid:true uid:true
		// isAccept:false".
		if (!(builder.hasMatchID && builder.hasSrcUid && builder.hasUid && builder.hasIsAccept)) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message), "
							+ " matchID:" + builder.hasMatchID + " srcUid:"
							+ builder.hasSrcUid + " uid:" + builder.hasUid
							+ " isAccept:" + builder.hasIsAccept);
		}
		this.matchID = builder.matchID;
		this.srcUid = builder.srcUid;
		this.uid = builder.uid;
		this.isAccept = builder.isAccept;
	}

	public int getMatchID() {
		return matchID;
	}

	public int getSrcUid() {
		return srcUid;
	}

	public int getUid() {
		return uid;
	}

	public boolean getIsAccept() {
		return isAccept;
	}

	/**
	 * Prints every field, since all are required. For matchID 7, srcUid 10, uid 12 and isAccept
	 * true, the text after the class name is "(matchID = 7   srcUid = 10   uid = 12   isAccept =
	 * true   )".
	 */
	public String toString() {
		String retValue = "";
		retValue += getClass().getName() + "(";
		retValue += "matchID = " + matchID + "   ";
		retValue += "srcUid = " + srcUid + "   ";
		retValue += "uid = " + uid + "   ";
		retValue += "isAccept = " + isAccept + "   ";

		return retValue + ")";
	}

	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID,
				matchID);
		totalSize += ComputeSizeUtil
				.computeIntSize(fieldNumberSrcUid, srcUid);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsAccept,
				isAccept);
		// No field holds a nested message, so this adds zero.
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;
		return totalSize;
	}

	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeInt(fieldNumberMatchID, matchID);
		writer.writeInt(fieldNumberSrcUid, srcUid);
		writer.writeInt(fieldNumberUid, uid);
		writer.writeBoolean(fieldNumberIsAccept, isAccept);
	}

	/**
	 * Reads tags until the reader reports a field number of zero or less. A field seen twice keeps
	 * its last value because the setters simply overwrite. If any of the four fields never
	 * arrives, build throws UninitializedMessageException rather than returning a partial object.
	 */
	static BINReplyRequest parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINReplyRequest.newBuilder();
		while (nextFieldNumber > 0) {
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				// An unmatched field number still has content on the wire. Reading it here keeps
				// the reader aligned on the next tag.
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader reader,
			Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;
		switch (fieldNumber) {
		// The case labels are the compile-time constants above, so changing a field number changes
		// decoding and encoding together.
		case fieldNumberIsAccept:
			builder.setIsAccept(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberMatchID:
			builder.setMatchID(reader.readInt(fieldNumber));
			break;
		case fieldNumberSrcUid:
			builder.setSrcUid(reader.readInt(fieldNumber));
			break;
		case fieldNumberUid:
			builder.setUid(reader.readInt(fieldNumber));
			break;
		default:
			fieldFound = false;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINReplyRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINReplyRequest parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINReplyRequest parseFrom(InputStream inputStream)
			throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINReplyRequest parseDelimitedFrom(InputStream inputStream)
			throws IOException {
		// The length prefix bounds the stream, so parsing stops at this message's end and leaves
		// any following bytes unread.
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	/**
	 * Mutable and reusable. Each build call makes a new object holding the current values in final
	 * fields, so later setter calls do not alter objects already built.
	 */
	public static class Builder {
		private boolean isAccept;
		private int matchID;
		private int srcUid;
		private int uid;

		private boolean hasMatchID = false;
		private boolean hasSrcUid = false;
		private boolean hasUid = false;
		private boolean hasIsAccept = false;

		private Builder() {
		}

		public Builder setMatchID(int matchID) {
			this.matchID = matchID;
			this.hasMatchID = true;
			return this;
		}

		public Builder setSrcUid(int srcUid) {
			this.srcUid = srcUid;
			this.hasSrcUid = true;
			return this;
		}

		public Builder setUid(int uid) {
			this.uid = uid;
			this.hasUid = true;
			return this;
		}

		public Builder setIsAccept(boolean isAccept) {
			this.isAccept = isAccept;
			this.hasIsAccept = true;
			return this;
		}

		public BINReplyRequest build() {
			return new BINReplyRequest(this);
		}
	}
}
