/*
 * Defines an immutable protobuf message holding two required int fields, matchID and uid. The
 * nested Builder stores each value and sets a presence flag, and build() passes the builder to the
 * private constructor, which throws unless both fields were set. computeSize and writeFields
 * always cover both fields. The static parse methods create an InputReader with the shared
 * unknown-tag handler, and parseFields loops over field numbers to fill a Builder before building
 * it.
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

public final class BINCancelRequest extends AbstractOutputWriter {

	private static final int fieldNumberMatchID = 1;
	private static final int fieldNumberUid = 2;

	/**
	 * Shared by every parse of this class; setUnknownTagHandler replaces it for all later calls.
	 */
	private static UnknownTagHandler unknownTagHandler;

	private final int matchID;
	private final int uid;

	static {
		unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINCancelRequest(Builder builder) {
		// Both fields are required, so a builder with only setMatchID(7) fails with a message
		// ending " matchID:true uid:false".
		if (!(builder.hasMatchID && builder.hasUid)) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
							+ " matchID:" + builder.hasMatchID + " uid:" + builder.hasUid);
		}
		this.matchID = builder.matchID;
		this.uid = builder.uid;
	}

	public int getMatchID() {
		return matchID;
	}

	public int getUid() {
		return uid;
	}

	public String toString() {
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		retValue += "matchID = " + matchID + "   ";
		retValue += "uid = " + uid + "   ";

		retValue += ")";
		return retValue;
	}

	public int computeSize() {
		int totalSize = 0;

		// Both fields are always counted, with the same tags writeFields uses, so the size matches
		// the bytes it writes.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, matchID);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);

		totalSize += computeNestedMessageSize();

		return totalSize;
	}
	
	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}

	/**
	 * Both fields are always written, tag 1 and then tag 2.
	 */
	public void writeFields(OutputWriter output) throws IOException {
		output.writeInt(fieldNumberMatchID, matchID);
		output.writeInt(fieldNumberUid, uid);
	}

	static BINCancelRequest parseFields(InputReader input) throws IOException {
		int fieldNumber = getNextFieldNumber(input);
		Builder builder = newBuilder();
		// Fields may arrive in any order, and a repeated field keeps its last value because each
		// setter overwrites.
		while (fieldNumber > 0) {
			if (!populateBuilderWithField(input, builder, fieldNumber)) {
				input.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(input);
		}

		return builder.build();
	}

	static int getNextFieldNumber(InputReader input) throws IOException {
		return input.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader input, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;

		switch (fieldNumber) {
		case fieldNumberMatchID:
			builder.setMatchID(input.readInt(fieldNumber));
			break;
		case fieldNumberUid:
			builder.setUid(input.readInt(fieldNumber));
			break;
		// Unknown field numbers return false, and parseFields then skips that tag's content.
		default:
			fieldFound = false;
			break;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler newUnknownTagHandler) {
		unknownTagHandler = newUnknownTagHandler;
	}

	public static BINCancelRequest parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINCancelRequest parseFrom(InputStream is) throws IOException {
		return parseFields(new InputReader(is, unknownTagHandler));
	}

	/**
	 * The length prefix limits the reader to this message's bytes, leaving any following data in
	 * the stream.
	 */
	public static BINCancelRequest parseDelimitedFrom(InputStream is) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(is);
		return parseFields(new InputReader(new DelimitedInputStream(is, size), unknownTagHandler));
	}

	public static class Builder {

		private int matchID;
		private int uid;

		/**
		 * These flags let the constructor tell an unset field from one that was set to 0.
		 */
		private boolean hasMatchID = false;
		private boolean hasUid = false;

		private Builder() {
		}

		public Builder setMatchID(int matchID) {
			this.matchID = matchID;
			this.hasMatchID = true;
			return this;
		}

		public Builder setUid(int uid) {
			this.uid = uid;
			this.hasUid = true;
			return this;
		}

		public BINCancelRequest build() {
			return new BINCancelRequest(this);
		}
	}
}
