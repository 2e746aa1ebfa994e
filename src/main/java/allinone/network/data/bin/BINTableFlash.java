/*
 * Holds a protobuf-style message with a required integer id (field 1) and six optional fields
 * numbered 2 to 7, and converts it to and from wire form through the javame protobuf library.
 * Values are gathered in the nested Builder, whose build call hands them to the private
 * constructor, which rejects a builder that has no id. For output, computeSize and writeFields
 * walk the same fields in the same order and skip any whose has-flag is false. For input,
 * parseFrom and parseDelimitedFrom wrap the data in an InputReader with the class-wide unknown-tag
 * handler, and parseFields feeds each field into a Builder.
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

public final class BINTableFlash extends AbstractOutputWriter {
	
	/**
	 * computeSize and writeFields use the literal numbers 1 to 7 rather than these constants, so a
	 * renumbering here must be repeated in both of those methods.
	 */
	private static final int fieldNumberId = 1;
	private static final int fieldNumberPosition = 2;
	private static final int fieldNumberCapacity = 3;
	private static final int fieldNumberBetMoney = 4;
	private static final int fieldNumberNumberPlayer = 5;
	private static final int fieldNumberIsPlaying = 6;
	private static final int fieldNumberNameList = 7;

	/**
	 * Shared by every parse call of this class; each parse entry point builds its InputReader with
	 * the value current at that moment, so setUnknownTagHandler affects later parses only.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * There is no has-flag for id because the constructor refuses to build a message without it.
	 */
	private final int id;
	private final int position;
	/**
	 * Each has-flag says whether its paired value was set; an unset int reads as 0 from its
	 * getter, so a caller must check the has-method to tell an unset field from an explicit 0.
	 */
	private final boolean hasPosition;
	private final int capacity;
	private final boolean hasCapacity;
	private final int betMoney;
	private final boolean hasBetMoney;
	private final int numberPlayer;
	private final boolean hasNumberPlayer;
	private final boolean isPlaying;
	private final boolean hasIsPlaying;
	private final String nameList;
	private final boolean hasNameList;

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Because build() and every parse method end here, each of them throws
	 * UninitializedMessageException when field 1 was never set. Unset optional fields keep the
	 * builder defaults of 0, false or null.
	 */
	private BINTableFlash(Builder builder) {
		if (!builder.hasId) throw new UninitializedMessageException("Not all required fields were included (false = not included in message)," + "  id:" + builder.hasId);
		this.id = builder.id;
		this.position = builder.position;
		this.hasPosition = builder.hasPosition;
		this.capacity = builder.capacity;
		this.hasCapacity = builder.hasCapacity;
		this.betMoney = builder.betMoney;
		this.hasBetMoney = builder.hasBetMoney;
		this.numberPlayer = builder.numberPlayer;
		this.hasNumberPlayer = builder.hasNumberPlayer;
		this.isPlaying = builder.isPlaying;
		this.hasIsPlaying = builder.hasIsPlaying;
		this.nameList = builder.nameList;
		this.hasNameList = builder.hasNameList;
	}

	public int getId() {
		return id;
	}

	public int getPosition() {
		return position;
	}

	public boolean hasPosition() {
		return hasPosition;
	}

	public int getCapacity() {
		return capacity;
	}

	public boolean hasCapacity() {
		return hasCapacity;
	}

	public int getBetMoney() {
		return betMoney;
	}

	public boolean hasBetMoney() {
		return hasBetMoney;
	}

	public int getNumberPlayer() {
		return numberPlayer;
	}

	public boolean hasNumberPlayer() {
		return hasNumberPlayer;
	}

	public boolean getIsPlaying() {
		return isPlaying;
	}

	public boolean hasIsPlaying() {
		return hasIsPlaying;
	}

	public String getNameList() {
		return nameList;
	}

	public boolean hasNameList() {
		return hasNameList;
	}

	@Override
	public String toString() {
		// With id 5 and only capacity 4 set, the result is
		// "allinone.network.data.bin.BINTableFlash(id = 5   capacity = 4   )".
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		retValue += "id = " + this.id + "   ";
		if (this.hasPosition) {
			retValue += "position = " + this.position + "   ";
		}
		if (this.hasCapacity) {
			retValue += "capacity = " + this.capacity + "   ";
		}
		if (this.hasBetMoney) {
			retValue += "betMoney = " + this.betMoney + "   ";
		}
		if (this.hasNumberPlayer) {
			retValue += "numberPlayer = " + this.numberPlayer + "   ";
		}
		if (this.hasIsPlaying) {
			retValue += "isPlaying = " + this.isPlaying + "   ";
		}
		if (this.hasNameList) {
			retValue += "nameList = " + this.nameList + "   ";
		}

		retValue += ")";
		return retValue;
	}

	@Override
	public int computeSize() {
		// Has to count exactly the fields writeFields writes, with the same numbers and types, or
		// a size written ahead of the message will not match its bytes.
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeIntSize(1, this.id);
		if (hasPosition) {
			totalSize += ComputeSizeUtil.computeIntSize(2, this.position);
		}
		if (hasCapacity) {
			totalSize += ComputeSizeUtil.computeIntSize(3, this.capacity);
		}
		if (hasBetMoney) {
			totalSize += ComputeSizeUtil.computeIntSize(4, this.betMoney);
		}
		if (hasNumberPlayer) {
			totalSize += ComputeSizeUtil.computeIntSize(5, this.numberPlayer);
		}
		if (hasIsPlaying) {
			totalSize += ComputeSizeUtil.computeBooleanSize(6, this.isPlaying);
		}
		if (hasNameList) {
			totalSize += ComputeSizeUtil.computeStringSize(7, this.nameList);
		}

		// This message has no nested or list fields, so this adds zero.
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;
		return messageSize;
	}

	@Override
	public void writeFields(OutputWriter writer) throws IOException {
		// The id is written unconditionally, since the constructor guarantees it was set.
		writer.writeInt(1, this.id);
		if (hasPosition) {
			writer.writeInt(2, this.position);
		}
		if (hasCapacity) {
			writer.writeInt(3, this.capacity);
		}
		if (hasBetMoney) {
			writer.writeInt(4, this.betMoney);
		}
		if (hasNumberPlayer) {
			writer.writeInt(5, this.numberPlayer);
		}
		if (hasIsPlaying) {
			writer.writeBoolean(6, this.isPlaying);
		}
		if (hasNameList) {
			writer.writeString(7, this.nameList);
		}
	}

	/**
	 * The loop runs until the reader reports a field number of zero or less. A field that appears
	 * twice is passed to the same setter twice, so the last value wins.
	 */
	static BINTableFlash parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);

		Builder builder = BINTableFlash.newBuilder();
		while (nextFieldNumber > 0) {
			boolean fieldFound = populateBuilderWithField(reader, builder, nextFieldNumber);
			// A false result means the number is not one of 1 to 7; the reader is then asked to
			// consume that field's content so the next field number is read from the following
			// tag.
			if (!fieldFound) reader.getPreviousTagDataTypeAndReadContent();
			nextFieldNumber = getNextFieldNumber(reader);
		}
		// Throws if field 1 never appeared in the input.
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * Package-private and static, so another message class in this package can call it to fill a
	 * Builder when this message arrives nested inside its own data.
	 */
	static boolean populateBuilderWithField(final InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;

		switch (fieldNumber) {
		default:
			fieldFound = false;
			break;
		case fieldNumberId:
			builder.setId(reader.readInt(fieldNumber));
			break;
		case fieldNumberPosition:
			builder.setPosition(reader.readInt(fieldNumber));
			break;
		case fieldNumberCapacity:
			builder.setCapacity(reader.readInt(fieldNumber));
			break;
		case fieldNumberBetMoney:
			builder.setBetMoney(reader.readInt(fieldNumber));
			break;
		case fieldNumberNumberPlayer:
			builder.setNumberPlayer(reader.readInt(fieldNumber));
			break;
		case fieldNumberIsPlaying:
			builder.setIsPlaying(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberNameList:
			builder.setNameList(reader.readString(fieldNumber));
			break;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINTableFlash.unknownTagHandler = unknownTagHandler;
	}

	public static BINTableFlash parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINTableFlash parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * The size prefix is read first and the reader is limited to that many bytes, so data after
	 * this message stays in the stream for the next read.
	 */
	public static BINTableFlash parseDelimitedFrom(InputStream inputStream) throws IOException {
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	/**
	 * Mutable collector of field values; each setter stores the value, marks it present and
	 * returns the builder so calls can be chained. build may be called more than once, producing a
	 * new message each time.
	 */
	public static class Builder {
		private int id;
		private boolean hasId = false;
		private int position;
		private boolean hasPosition = false;
		private int capacity;
		private boolean hasCapacity = false;
		private int betMoney;
		private boolean hasBetMoney = false;
		private int numberPlayer;
		private boolean hasNumberPlayer = false;
		private boolean isPlaying;
		private boolean hasIsPlaying = false;
		private String nameList;
		private boolean hasNameList = false;

		private Builder() {
		}

		public Builder setId(int id) {
			this.id = id;
			hasId = true;
			return this;
		}

		public Builder setPosition(int position) {
			this.position = position;
			hasPosition = true;
			return this;
		}

		public Builder setCapacity(int capacity) {
			this.capacity = capacity;
			hasCapacity = true;
			return this;
		}

		public Builder setBetMoney(int betMoney) {
			this.betMoney = betMoney;
			hasBetMoney = true;
			return this;
		}

		public Builder setNumberPlayer(int numberPlayer) {
			this.numberPlayer = numberPlayer;
			hasNumberPlayer = true;
			return this;
		}

		public Builder setIsPlaying(boolean isPlaying) {
			this.isPlaying = isPlaying;
			hasIsPlaying = true;
			return this;
		}

		/**
		 * The has-flag becomes true even when the argument is null.
		 */
		public Builder setNameList(String nameList) {
			this.nameList = nameList;
			hasNameList = true;
			return this;
		}

		public BINTableFlash build() {
			return new BINTableFlash(this);
		}
	}
}
