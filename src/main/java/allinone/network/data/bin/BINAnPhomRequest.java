/*
 * Carries a request holding one required integer, matchID, as protobuf field 1, and converts it to
 * and from the wire format. Builder records whether matchID was set, and build throws if it was
 * not, which also makes parsing fail for input without field 1. computeSize and writeFields both
 * cover that single field and must agree. Parsing skips any other field number through the reader.
 * A static unknown-tag handler is shared by all parse methods.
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

public final class BINAnPhomRequest extends AbstractOutputWriter {
	public static class Builder {
		private boolean hasMatchID = false;
		private int matchID;

		private Builder() {
		}

		/**
		 * Marks the field present. Presence rests on this flag, not on the value, so a matchID of
		 * zero is accepted once set; without this call, build throws.
		 */
		public Builder setMatchID(int matchID) {
			this.matchID = matchID;
			this.hasMatchID = true;
			return this;
		}

		public BINAnPhomRequest build() {
			return new BINAnPhomRequest(this);
		}
	}

	private final int matchID;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINAnPhomRequest(Builder builder) {
		// Thrown both from a direct build and from parseFields when field 1 never appeared in the
		// input.
		if (builder.hasMatchID == false) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  matchID:" + builder.hasMatchID);
		}
		matchID = builder.matchID;
	}

	public int getMatchID() {
		return matchID;
	}

	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "matchID = " + this.matchID + "   ";
		retValue += ")";
		return retValue;
	}

	/**
	 * Field 1 is a tag plus a varint value: matchID 5 gives 1 tag byte plus 1 value byte, 2 in
	 * total. The nested part adds zero.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeIntSize(1, matchID);
		totalSize += this.computeNestedMessageSize();
		return totalSize;
	}

	/**
	 * Compute size of all nested fields of this message (including groups and nested messages), DOES NOT INCLUDE SIZE OF THIS
	 * MESSAGE
	 */
	private int computeNestedMessageSize() {
		// No nested messages exist in this type, so nothing is added.
		int nestedMessageSize = 0;
		return nestedMessageSize;
	}

	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeInt(1, matchID);
	}

	private final static int fieldNumberMatchID = 1;

	/**
	 * Reads fields until the input ends, skipping unknown ones, and builds the message.
	 */
	static BINAnPhomRequest parseFields(InputReader reader) throws IOException {
		// The first number is read before the loop; when it is not positive, no field gets set and
		// build throws for the missing matchID.
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINAnPhomRequest.newBuilder();
		while (nextFieldNumber > 0) {
			// An unknown number leaves that field's content unread, so it must be consumed here
			// before the next tag can be reached.
			if (populateBuilderWithField(reader, builder, nextFieldNumber) == false) {
				// Unknown field number, read type to understand how to read data
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true; // be optimistic
		switch (fieldNumber) {
		case fieldNumberMatchID:
			// A repeated field 1 overwrites the earlier value.
			builder.setMatchID(reader.readInt(fieldNumber));
			break;
		default:
			fieldFound = false;
			break;
		}
		return fieldFound;
	}

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Static, so the change applies to every later parse of this class, from any caller.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINAnPhomRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINAnPhomRequest parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINAnPhomRequest parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINAnPhomRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The length prefix bounds the reader, so bytes after this message are left for later
		// reads.
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, limit);
		return parseFields(new InputReader(delimitedInputStream, unknownTagHandler));
	}
}
