/*
 * Defines an immutable protobuf message, built on the Java ME protobuf library, with a required
 * boolean code and four optional fields: message, level, cash and upgradeLevelMoney. Values go
 * into the nested Builder, whose setters also set a presence flag per field, and build() passes
 * the builder to the private constructor, which rejects it if code was never set. computeSize and
 * writeFields serialize the message and skip each optional field whose flag is false. The static
 * parse methods wrap their input in an InputReader and hand it to parseFields, which fills a
 * Builder field by field and then builds it.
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

public final class BINBuyLevelResponse extends AbstractOutputWriter {

	/**
	 * These numbers are the protobuf tags written before each value, and populateBuilderWithField
	 * uses them as case labels, so changing one changes both the wire format and parsing.
	 */
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberLevel = 3;
	private static final int fieldNumberCash = 4;
	private static final int fieldNumberUpgradeLevelMoney = 5;

	/**
	 * Static and mutable, so setUnknownTagHandler affects every later parse of this class; each
	 * parse method reads it when it creates its InputReader.
	 */
	private static UnknownTagHandler unknownTagHandler;

	/**
	 * code has no presence flag because the constructor refuses any builder that lacks it.
	 */
	private final boolean code;
	private final String message;
	private final boolean hasMessage;
	private final int level;
	private final boolean hasLevel;
	private final int cash;
	private final boolean hasCash;
	private final long upgradeLevelMoney;
	private final boolean hasUpgradeLevelMoney;

	static {
		unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINBuyLevelResponse(Builder builder) {
		// Only code is required; an absent optional field keeps the builder's default, so its
		// getter returns null, 0 or 0L and its has method returns false.
		if (!(builder.hasCode)) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
							+ " code:" + builder.hasCode);
		}
		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
		this.level = builder.level;
		this.hasLevel = builder.hasLevel;
		this.cash = builder.cash;
		this.hasCash = builder.hasCash;
		this.upgradeLevelMoney = builder.upgradeLevelMoney;
		this.hasUpgradeLevelMoney = builder.hasUpgradeLevelMoney;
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

	public int getLevel() {
		return level;
	}

	public boolean hasLevel() {
		return hasLevel;
	}

	public int getCash() {
		return cash;
	}

	public boolean hasCash() {
		return hasCash;
	}

	public long getUpgradeLevelMoney() {
		return upgradeLevelMoney;
	}

	public boolean hasUpgradeLevelMoney() {
		return hasUpgradeLevelMoney;
	}

	/**
	 * Absent optional fields are left out, so a message with only code set to true prints its
	 * class name, then "(code = true   )".
	 */
	public String toString() {
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		retValue += "code = " + code + "   ";
		if (hasMessage) {
			retValue += "message = " + message + "   ";
		}
		if (hasLevel) {
			retValue += "level = " + level + "   ";
		}
		if (hasCash) {
			retValue += "cash = " + cash + "   ";
		}
		if (hasUpgradeLevelMoney) {
			retValue += "upgradeLevelMoney = " + upgradeLevelMoney + "   ";
		}

		retValue += ")";
		return retValue;
	}

	/**
	 * The presence checks here must match writeFields exactly, or the size given for a length
	 * prefix will not match the bytes written.
	 */
	public int computeSize() {
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		}
		if (hasLevel) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLevel, level);
		}
		if (hasCash) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberCash, cash);
		}
		if (hasUpgradeLevelMoney) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberUpgradeLevelMoney, upgradeLevelMoney);
		}

		totalSize += computeNestedMessageSize();

		return totalSize;
	}
	
	/**
	 * Always returns 0, because no field of this message is a nested message.
	 */
	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}

	public void writeFields(OutputWriter output) throws IOException {
		output.writeBoolean(fieldNumberCode, code);
		if (hasMessage) {
			output.writeString(fieldNumberMessage, message);
		}
		if (hasLevel) {
			output.writeInt(fieldNumberLevel, level);
		}
		if (hasCash) {
			output.writeInt(fieldNumberCash, cash);
		}
		if (hasUpgradeLevelMoney) {
			output.writeLong(fieldNumberUpgradeLevelMoney, upgradeLevelMoney);
		}
	}

	static BINBuyLevelResponse parseFields(InputReader input) throws IOException {
		// The loop runs while the reader returns a positive field number, and a non-positive
		// number ends it.
		int fieldNumber = getNextFieldNumber(input);
		Builder builder = newBuilder();
		while (fieldNumber > 0) {
			// For a field number this class does not know, the reader is asked to read past that
			// tag's content, so the next call starts at the following tag.
			if (!populateBuilderWithField(input, builder, fieldNumber)) {
				input.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(input);
		}

		// Throws UninitializedMessageException if the input never held field 1; if a field appears
		// twice, the later value wins because each setter overwrites.
		return builder.build();
	}

	static int getNextFieldNumber(InputReader input) throws IOException {
		return input.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader input, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;

		switch (fieldNumber) {
		case fieldNumberCode:
			builder.setCode(input.readBoolean(fieldNumber));
			break;
		case fieldNumberMessage:
			builder.setMessage(input.readString(fieldNumber));
			break;
		case fieldNumberLevel:
			builder.setLevel(input.readInt(fieldNumber));
			break;
		case fieldNumberCash:
			builder.setCash(input.readInt(fieldNumber));
			break;
		case fieldNumberUpgradeLevelMoney:
			builder.setUpgradeLevelMoney(input.readLong(fieldNumber));
			break;
		// A false result tells parseFields to skip the content of this tag.
		default:
			fieldFound = false;
			break;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler newUnknownTagHandler) {
		unknownTagHandler = newUnknownTagHandler;
	}

	public static BINBuyLevelResponse parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINBuyLevelResponse parseFrom(InputStream is) throws IOException {
		return parseFields(new InputReader(is, unknownTagHandler));
	}

	/**
	 * The leading size limits reading to that many bytes, so more messages can follow in the same
	 * stream.
	 */
	public static BINBuyLevelResponse parseDelimitedFrom(InputStream is) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(is);
		return parseFields(new InputReader(new DelimitedInputStream(is, size), unknownTagHandler));
	}

	public static class Builder {

		private boolean code;
		private String message;
		private int level;
		private int cash;
		private long upgradeLevelMoney;

		/**
		 * The flags start false and only the setters set them; nothing clears a flag once it is
		 * set.
		 */
		private boolean hasCode = false;
		private boolean hasMessage = false;
		private boolean hasLevel = false;
		private boolean hasCash = false;
		private boolean hasUpgradeLevelMoney = false;

		private Builder() {
		}

		public Builder setCode(boolean code) {
			this.code = code;
			this.hasCode = true;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			this.hasMessage = true;
			return this;
		}

		public Builder setLevel(int level) {
			this.level = level;
			this.hasLevel = true;
			return this;
		}

		public Builder setCash(int cash) {
			this.cash = cash;
			this.hasCash = true;
			return this;
		}

		public Builder setUpgradeLevelMoney(long upgradeLevelMoney) {
			this.upgradeLevelMoney = upgradeLevelMoney;
			this.hasUpgradeLevelMoney = true;
			return this;
		}

		/**
		 * Each call builds a new message from the builder's current values, so one builder can
		 * produce several messages.
		 */
		public BINBuyLevelResponse build() {
			return new BINBuyLevelResponse(this);
		}
	}
}
