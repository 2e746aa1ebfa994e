/*
 * Holds a protobuf-style response with a required boolean code (field 1), an optional message
 * string (field 2) and a list of BINUserInfo entries (field 3), and converts it to and from wire
 * form. The Builder gathers values, and the constructor rejects a builder whose code was never
 * set. Output always includes code and the list and adds message only when flagged. parseFields
 * decodes each list entry from its own byte array with a separate InputReader and a BINUserInfo
 * builder, sharing the class-wide unknown-tag handler.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class BINTopResponse extends AbstractOutputWriter {
	
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberPlayerList = 3;

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	private final boolean code;
	private final String message;
	private final boolean hasMessage;
	/**
	 * No has-flag: the list is always sized and written, even when empty, and toString always
	 * prints it.
	 */
	private final Vector playerList;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINTopResponse(Builder builder) {
		// Because parsing ends in build(), input without field 1 makes every parse method throw
		// UninitializedMessageException.
		if (!builder.hasCode) throw new UninitializedMessageException("Not all required fields were included (false = not included in message)," + "  code:" + builder.hasCode);
		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
		this.playerList = builder.playerList;
	}

	public boolean getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return hasMessage;
	}

	public Vector getPlayerList() {
		return playerList;
	}

	@Override
	public String toString() {
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		retValue += "code = " + this.code + "   ";
		if (this.hasMessage) {
			retValue += "message = " + this.message + "   ";
		}
		// Printing the Vector uses its own toString, which prints each BINUserInfo element through
		// that element's toString.
		retValue += "playerList = " + this.playerList + "   ";

		retValue += ")";
		return retValue;
	}

	@Override
	public int computeSize() {
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeBooleanSize(1, this.code);
		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(2, this.message);
		}

		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;
		// The list is sized under field 3 with the value 8; both numbers must stay the same as in
		// the writeList call in writeFields, or the size will not match the written bytes.
		messageSize += ComputeSizeUtil.computeListSize(3, 8, playerList);
		return messageSize;
	}

	@Override
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeBoolean(1, this.code);
		if (hasMessage) {
			writer.writeString(2, this.message);
		}
		// Uses the same field number and value 8 as computeListSize.
		writer.writeList(3, 8, this.playerList);
	}

	static BINTopResponse parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);

		Builder builder = BINTopResponse.newBuilder();
		while (nextFieldNumber > 0) {
			boolean fieldFound = populateBuilderWithField(reader, builder, nextFieldNumber);
			if (!fieldFound) reader.getPreviousTagDataTypeAndReadContent();
			nextFieldNumber = getNextFieldNumber(reader);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(final InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;

		switch (fieldNumber) {
		default:
			fieldFound = false;
			break;
		case fieldNumberCode:
			builder.setCode(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberMessage:
			builder.setMessage(reader.readString(fieldNumber));
			break;
		case fieldNumberPlayerList:
			// Each element of the returned Vector is cast to a byte array holding one encoded
			// entry; each is decoded with its own InputReader, so reading an entry cannot run past
			// its bytes.
			Vector vcPlayerList = reader.readMessages(fieldNumber);
			for (int i = 0; i < vcPlayerList.size(); i++) {
				byte[] eachBinData = (byte[]) vcPlayerList.elementAt(i);

				BINUserInfo.Builder builderPlayerList = BINUserInfo.newBuilder();

				InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);

				// Read nested fields until one is not recognised (or the data ends)
				boolean boolPlayerList = true;
				while (boolPlayerList) {
					int nestedFieldPlayerList = getNextFieldNumber(innerInputReader);
					boolPlayerList = BINUserInfo.populateBuilderWithField(innerInputReader, builderPlayerList, nestedFieldPlayerList);
				}
				// Entries are appended, so when field 3 occurs several times in the input, all
				// entries accumulate in arrival order rather than the last one replacing the
				// others.
				builder.addElementPlayerList(builderPlayerList.build());
			}
			break;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINTopResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINTopResponse parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINTopResponse parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINTopResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	public static class Builder {
		private boolean code;
		private boolean hasCode = false;
		private String message;
		private boolean hasMessage = false;
		/**
		 * The constructor takes this Vector by reference, so elements added through the builder
		 * after build() also appear in the message already built.
		 */
		private Vector playerList = new Vector(); //Vector<BINUserInfo>
		private boolean hasPlayerList = false;

		private Builder() {
		}

		public Builder setCode(boolean code) {
			this.code = code;
			hasCode = true;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			hasMessage = true;
			return this;
		}

		/**
		 * Keeps the caller's Vector itself, so later addElementPlayerList calls append to that
		 * same object.
		 */
		public Builder setPlayerList(Vector playerList) {
			if (!hasPlayerList) {
				hasPlayerList = true;
			}
			this.playerList = playerList;
			return this;
		}

		public Builder addElementPlayerList(BINUserInfo element) {
			if (!hasPlayerList) {
				hasPlayerList = true;
			}
			this.playerList.addElement(element);
			return this;
		}

		public BINTopResponse build() {
			return new BINTopResponse(this);
		}
	}
}
