/*
 * Describes a room with a required int id and an optional name, bet and status, and converts it to
 * and from protobuf wire format. Builder collects values and has-flags, and build rejects any
 * Builder that has no id. Parsing goes through the same build, so every decoded room carries an
 * id. The optional flags then decide which fields toString, computeSize and writeFields include,
 * while id is always counted and written.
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

public final class BINRoom extends AbstractOutputWriter {
	/**
	 * These field numbers drive both encoding and decoding, so changing one changes the wire
	 * format in both directions.
	 */
	private static final int fieldNumberBet = 3;
	private static final int fieldNumberId = 1;
	private static final int fieldNumberName = 2;
	private static final int fieldNumberStatus = 4;
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl
			.newInstance();
	private final int id;
	private final String name;
	/**
	 * Has-flags for the optional fields. When one is false, its getter returns 0 or null rather
	 * than a decoded value.
	 */
	private final boolean hasName;
	private final int bet;
	private final boolean hasBet;
	private final int status;
	private final boolean hasStatus;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINRoom(Builder builder) {
		// Only id is enforced. A room with a name, bet and status but no id fails here.
		if (!(builder.hasId)) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message), "
							+ " id:" + builder.hasId);
		}
		this.id = builder.id;
		this.name = builder.name;
		this.hasName = builder.hasName;
		this.bet = builder.bet;
		this.hasBet = builder.hasBet;
		this.status = builder.status;
		this.hasStatus = builder.hasStatus;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean hasName() {
		return hasName;
	}

	public int getBet() {
		return bet;
	}

	public boolean hasBet() {
		return hasBet;
	}

	public int getStatus() {
		return status;
	}

	public boolean hasStatus() {
		return hasStatus;
	}

	/**
	 * For id 3 with bet 100 set and name and status unset, the text after the class name is "(id =
	 * 3   bet = 100   )".
	 */
	public String toString() {
		String retValue = "";
		retValue += getClass().getName() + "(";
		retValue += "id = " + id + "   ";
		if (hasName) {
			retValue += "name = " + name + "   ";
		}
		if (hasBet) {
			retValue += "bet = " + bet + "   ";
		}
		if (hasStatus) {
			retValue += "status = " + status + "   ";
		}

		return retValue + ")";
	}

	public int computeSize() {
		int totalSize = 0;
		// id is added without a check, because the constructor guarantees it was set.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);
		if (hasName) {
			totalSize += ComputeSizeUtil
					.computeStringSize(fieldNumberName, name);
		}
		if (hasBet) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberBet, bet);
		}
		if (hasStatus) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberStatus,
					status);
		}
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;
		return totalSize;
	}

	public void writeFields(OutputWriter writer) throws IOException {
		// Fields go out in number order: id, name, bet, status.
		writer.writeInt(fieldNumberId, id);
		if (hasName) {
			writer.writeString(fieldNumberName, name);
		}
		if (hasBet) {
			writer.writeInt(fieldNumberBet, bet);
		}
		if (hasStatus) {
			writer.writeInt(fieldNumberStatus, status);
		}
	}

	/**
	 * Reads tags until the field number is zero or less. A repeated field keeps its last value,
	 * and input lacking field 1 makes build throw UninitializedMessageException.
	 */
	static BINRoom parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINRoom.newBuilder();
		while (nextFieldNumber > 0) {
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				// Consumes an unknown field's content so reading resumes at the next tag.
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
		case fieldNumberBet:
			builder.setBet(reader.readInt(fieldNumber));
			break;
		case fieldNumberId:
			builder.setId(reader.readInt(fieldNumber));
			break;
		case fieldNumberName:
			builder.setName(reader.readString(fieldNumber));
			break;
		case fieldNumberStatus:
			builder.setStatus(reader.readInt(fieldNumber));
			break;
		default:
			fieldFound = false;
		}
		return fieldFound;
	}

	/**
	 * The field is static and is read when each InputReader is created, so this changes the
	 * handler for all later BINRoom parses.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINRoom.unknownTagHandler = unknownTagHandler;
	}

	public static BINRoom parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINRoom parseFrom(InputStream inputStream)
			throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINRoom parseDelimitedFrom(InputStream inputStream)
			throws IOException {
		// The prefix gives this message's byte length. The reader is limited to it, so bytes
		// belonging to the next message stay unread.
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	/**
	 * Each setter stores a value, marks it present and returns the builder, so calls chain. build
	 * may be called more than once, each time making a new room.
	 */
	public static class Builder {
		private int bet;
		private int id;
		private String name;
		private int status;

		private boolean hasId = false;
		private boolean hasName = false;
		private boolean hasBet = false;
		private boolean hasStatus = false;

		private Builder() {
		}

		public Builder setId(int id) {
			this.id = id;
			this.hasId = true;
			return this;
		}

		public Builder setName(String name) {
			this.name = name;
			this.hasName = true;
			return this;
		}

		public Builder setBet(int bet) {
			this.bet = bet;
			this.hasBet = true;
			return this;
		}

		public Builder setStatus(int status) {
			this.status = status;
			this.hasStatus = true;
			return this;
		}

		public BINRoom build() {
			return new BINRoom(this);
		}
	}
}
