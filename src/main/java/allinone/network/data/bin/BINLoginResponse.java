/*
 * Holds the result of a login as an immutable protobuf message and converts it to and from the
 * wire format. Values are gathered in the nested Builder, either by a caller's setters or by
 * parseFields while it reads tags. build() hands the Builder to the private constructor, which
 * rejects it unless code was set. Every optional field is paired with a presence flag, and
 * computeSize, writeFields and toString include a field only when its flag is true. computeSize
 * must count exactly the bytes writeFields emits. The unknown-tag handler is static, so every
 * parse of this class shares it.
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

public final class BINLoginResponse extends AbstractOutputWriter {

	/**
	 * Field numbers that tag each value on the wire; sender and receiver must agree on them.
	 * Numbers 1 to 15 encode in a one-byte tag, but 16 needs two. A tag is the field number
	 * shifted left by three bits plus the wire type, and (16 << 3) = 128 no longer fits in one
	 * seven-bit varint byte.
	 */
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberUid = 3;
	private static final int fieldNumberUsername = 4;
	private static final int fieldNumberCash = 5;
	private static final int fieldNumberAvatar = 6;
	private static final int fieldNumberLevel = 7;
	private static final int fieldNumberHasNewVersion = 8;
	private static final int fieldNumberForceUpdate = 9;
	private static final int fieldNumberSessionId = 10;
	private static final int fieldNumberActiveNumber = 11;
	private static final int fieldNumberActiveSMS = 12;
	private static final int fieldNumberResetPwdNumber = 13;
	private static final int fieldNumberResetPwdSMS = 14;
	private static final int fieldNumberOpenId = 15;
	private static final int fieldNumberUseDebugLag = 16;
	/**
	 * Passed into every InputReader that the parseFrom methods create, so replacing it through
	 * setUnknownTagHandler affects all later parses of this class, not one instance.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * code has no presence flag because the constructor refuses to build without it, so it is
	 * always written and always printed.
	 */
	private final int code;
	private final String message;
	private final boolean hasMessage;
	private final int uid;
	private final boolean hasUid;
	private final String username;
	private final boolean hasUsername;
	private final long cash;
	private final boolean hasCash;
	private final int avatar;
	private final boolean hasAvatar;
	private final int level;
	private final boolean hasLevel;
	/**
	 * hasNewVersion holds the value of field 8 and hasHasNewVersion is its presence flag.
	 * getHasNewVersion returns the value, while hasHasNewVersion reports whether it was set.
	 */
	private final boolean hasNewVersion;
	private final boolean hasHasNewVersion;
	private final boolean forceUpdate;
	private final boolean hasForceUpdate;
	private final String sessionId;
	private final boolean hasSessionId;
	private final String activeNumber;
	private final boolean hasActiveNumber;
	private final String activeSMS;
	private final boolean hasActiveSMS;
	private final String resetPwdNumber;
	private final boolean hasResetPwdNumber;
	private final String resetPwdSMS;
	private final boolean hasResetPwdSMS;
	private final String openId;
	private final boolean hasOpenId;
	private final boolean useDebugLag;
	private final boolean hasUseDebugLag;

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Copies every value and flag out of the Builder, so later setter calls on that Builder leave
	 * this message unchanged. Only code is required. If it was never set, whether by a caller or
	 * because a parsed stream lacked field 1, construction fails with
	 * UninitializedMessageException, and the exception text shows code:false.
	 */
	private BINLoginResponse(Builder builder) {
		if (!builder.hasCode) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
					+ " code:" + builder.hasCode);
		}

		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
		this.uid = builder.uid;
		this.hasUid = builder.hasUid;
		this.username = builder.username;
		this.hasUsername = builder.hasUsername;
		this.cash = builder.cash;
		this.hasCash = builder.hasCash;
		this.avatar = builder.avatar;
		this.hasAvatar = builder.hasAvatar;
		this.level = builder.level;
		this.hasLevel = builder.hasLevel;
		this.hasNewVersion = builder.hasNewVersion;
		this.hasHasNewVersion = builder.hasHasNewVersion;
		this.forceUpdate = builder.forceUpdate;
		this.hasForceUpdate = builder.hasForceUpdate;
		this.sessionId = builder.sessionId;
		this.hasSessionId = builder.hasSessionId;
		this.activeNumber = builder.activeNumber;
		this.hasActiveNumber = builder.hasActiveNumber;
		this.activeSMS = builder.activeSMS;
		this.hasActiveSMS = builder.hasActiveSMS;
		this.resetPwdNumber = builder.resetPwdNumber;
		this.hasResetPwdNumber = builder.hasResetPwdNumber;
		this.resetPwdSMS = builder.resetPwdSMS;
		this.hasResetPwdSMS = builder.hasResetPwdSMS;
		this.openId = builder.openId;
		this.hasOpenId = builder.hasOpenId;
		this.useDebugLag = builder.useDebugLag;
		this.hasUseDebugLag = builder.hasUseDebugLag;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return hasMessage;
	}

	public int getUid() {
		return uid;
	}

	public boolean hasUid() {
		return hasUid;
	}

	public String getUsername() {
		return username;
	}

	public boolean hasUsername() {
		return hasUsername;
	}

	public long getCash() {
		return cash;
	}

	public boolean hasCash() {
		return hasCash;
	}

	public int getAvatar() {
		return avatar;
	}

	public boolean hasAvatar() {
		return hasAvatar;
	}

	public int getLevel() {
		return level;
	}

	public boolean hasLevel() {
		return hasLevel;
	}

	public boolean getHasNewVersion() {
		return hasNewVersion;
	}

	public boolean hasHasNewVersion() {
		return hasHasNewVersion;
	}

	public boolean getForceUpdate() {
		return forceUpdate;
	}

	public boolean hasForceUpdate() {
		return hasForceUpdate;
	}

	public String getSessionId() {
		return sessionId;
	}

	public boolean hasSessionId() {
		return hasSessionId;
	}

	public String getActiveNumber() {
		return activeNumber;
	}

	public boolean hasActiveNumber() {
		return hasActiveNumber;
	}

	public String getActiveSMS() {
		return activeSMS;
	}

	public boolean hasActiveSMS() {
		return hasActiveSMS;
	}

	public String getResetPwdNumber() {
		return resetPwdNumber;
	}

	public boolean hasResetPwdNumber() {
		return hasResetPwdNumber;
	}

	public String getResetPwdSMS() {
		return resetPwdSMS;
	}

	public boolean hasResetPwdSMS() {
		return hasResetPwdSMS;
	}

	public String getOpenId() {
		return openId;
	}

	public boolean hasOpenId() {
		return hasOpenId;
	}

	public boolean getUseDebugLag() {
		return useDebugLag;
	}

	public boolean hasUseDebugLag() {
		return hasUseDebugLag;
	}

	@Override
	@SuppressWarnings("nls")
	public String toString() {
		// Starts with the class name and code, then appends each optional field only when its flag
		// is set, so an unset field is left out rather than shown as 0, false or null. A message
		// with code 0 and uid 7 renders as the class name followed by (code = 0   uid = 7   ).
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		retValue += "code = " + this.code + "   ";
		if (this.hasMessage) {
			retValue += "message = " + this.message + "   ";
		}
		if (this.hasUid) {
			retValue += "uid = " + this.uid + "   ";
		}
		if (this.hasUsername) {
			retValue += "username = " + this.username + "   ";
		}
		if (this.hasCash) {
			retValue += "cash = " + this.cash + "   ";
		}
		if (this.hasAvatar) {
			retValue += "avatar = " + this.avatar + "   ";
		}
		if (this.hasLevel) {
			retValue += "level = " + this.level + "   ";
		}
		if (this.hasHasNewVersion) {
			retValue += "hasNewVersion = " + this.hasNewVersion + "   ";
		}
		if (this.hasForceUpdate) {
			retValue += "forceUpdate = " + this.forceUpdate + "   ";
		}
		if (this.hasSessionId) {
			retValue += "sessionId = " + this.sessionId + "   ";
		}
		if (this.hasActiveNumber) {
			retValue += "activeNumber = " + this.activeNumber + "   ";
		}
		if (this.hasActiveSMS) {
			retValue += "activeSMS = " + this.activeSMS + "   ";
		}
		if (this.hasResetPwdNumber) {
			retValue += "resetPwdNumber = " + this.resetPwdNumber + "   ";
		}
		if (this.hasResetPwdSMS) {
			retValue += "resetPwdSMS = " + this.resetPwdSMS + "   ";
		}
		if (this.hasOpenId) {
			retValue += "openId = " + this.openId + "   ";
		}
		if (this.hasUseDebugLag) {
			retValue += "useDebugLag = " + this.useDebugLag + "   ";
		}
		retValue += ")";
		return retValue;
	}

	@Override
	public int computeSize() {
		// Sums the encoded size of every field that writeFields emits, using the same presence
		// checks; if the two ever disagree, the reported size no longer matches the bytes written.
		// With only code = 0 set, the total is 2: one tag byte (field 1, varint type, giving 8)
		// plus one byte for the varint 0.
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberCode, this.code);
		if (this.hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, this.message);
		}
		if (this.hasUid) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, this.uid);
		}
		if (this.hasUsername) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberUsername, this.username);
		}
		// cash is the only 64-bit field. computeLongSize, writeLong and readLong in
		// populateBuilderWithField must all change together, or size, bytes and parsing fall out
		// of step.
		if (this.hasCash) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberCash, this.cash);
		}
		if (this.hasAvatar) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberAvatar, this.avatar);
		}
		if (this.hasLevel) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLevel, this.level);
		}
		if (this.hasHasNewVersion) {
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberHasNewVersion, this.hasNewVersion);
		}
		if (this.hasForceUpdate) {
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberForceUpdate, this.forceUpdate);
		}
		if (this.hasSessionId) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberSessionId, this.sessionId);
		}
		if (this.hasActiveNumber) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberActiveNumber, this.activeNumber);
		}
		if (this.hasActiveSMS) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberActiveSMS, this.activeSMS);
		}
		if (this.hasResetPwdNumber) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberResetPwdNumber, this.resetPwdNumber);
		}
		if (this.hasResetPwdSMS) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberResetPwdSMS, this.resetPwdSMS);
		}
		if (this.hasOpenId) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberOpenId, this.openId);
		}
		// Field 16 is the first field whose tag needs two bytes, so a set useDebugLag adds 3
		// bytes: two for the tag and one for the boolean.
		if (this.hasUseDebugLag) {
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberUseDebugLag, this.useDebugLag);
		}
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	/**
	 * Always returns 0, since none of this message's fields is a nested message.
	 */
	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}

	@Override
	public void writeFields(OutputWriter output) throws IOException {
		// Writes fields in ascending field-number order, and writes code unconditionally because
		// construction guarantees it was set. Each optional field is written only when its flag is
		// set, matching computeSize check for check.
		output.writeInt(fieldNumberCode, this.code);
		if (this.hasMessage) {
			output.writeString(fieldNumberMessage, this.message);
		}
		if (this.hasUid) {
			output.writeInt(fieldNumberUid, this.uid);
		}
		if (this.hasUsername) {
			output.writeString(fieldNumberUsername, this.username);
		}
		if (this.hasCash) {
			output.writeLong(fieldNumberCash, this.cash);
		}
		if (this.hasAvatar) {
			output.writeInt(fieldNumberAvatar, this.avatar);
		}
		if (this.hasLevel) {
			output.writeInt(fieldNumberLevel, this.level);
		}
		if (this.hasHasNewVersion) {
			output.writeBoolean(fieldNumberHasNewVersion, this.hasNewVersion);
		}
		if (this.hasForceUpdate) {
			output.writeBoolean(fieldNumberForceUpdate, this.forceUpdate);
		}
		if (this.hasSessionId) {
			output.writeString(fieldNumberSessionId, this.sessionId);
		}
		if (this.hasActiveNumber) {
			output.writeString(fieldNumberActiveNumber, this.activeNumber);
		}
		if (this.hasActiveSMS) {
			output.writeString(fieldNumberActiveSMS, this.activeSMS);
		}
		if (this.hasResetPwdNumber) {
			output.writeString(fieldNumberResetPwdNumber, this.resetPwdNumber);
		}
		if (this.hasResetPwdSMS) {
			output.writeString(fieldNumberResetPwdSMS, this.resetPwdSMS);
		}
		if (this.hasOpenId) {
			output.writeString(fieldNumberOpenId, this.openId);
		}
		if (this.hasUseDebugLag) {
			output.writeBoolean(fieldNumberUseDebugLag, this.useDebugLag);
		}
	}

	/**
	 * Reads tags until getNextFieldNumber returns a value that is not positive, which the loop
	 * takes as the end of the message, and only then builds. A repeated field number calls the
	 * same setter again, so its last occurrence wins. A stream without field 1 fails only at
	 * build(), with UninitializedMessageException.
	 */
	static BINLoginResponse parseFields(InputReader input) throws IOException {
		int fieldNumber = getNextFieldNumber(input);
		Builder builder = newBuilder();
		while (fieldNumber > 0) {
			// populateBuilderWithField does not read a field number it does not recognise, so that
			// field's content is read here. This lets the next getNextFieldNumber call start after
			// it instead of inside its bytes.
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

	/**
	 * Maps one field number to the matching typed read and setter, and returns false only for
	 * numbers outside 1 to 16 so the caller can read past the unrecognised field. The read type in
	 * each case must match the write type in writeFields; for example, cash uses readLong and
	 * writeLong.
	 */
	static boolean populateBuilderWithField(InputReader input, Builder builder, int fieldNumber) throws IOException {
		boolean found = true;
		switch (fieldNumber) {
		case fieldNumberCode:
			builder.setCode(input.readInt(fieldNumber));
			break;
		case fieldNumberMessage:
			builder.setMessage(input.readString(fieldNumber));
			break;
		case fieldNumberUid:
			builder.setUid(input.readInt(fieldNumber));
			break;
		case fieldNumberUsername:
			builder.setUsername(input.readString(fieldNumber));
			break;
		case fieldNumberCash:
			builder.setCash(input.readLong(fieldNumber));
			break;
		case fieldNumberAvatar:
			builder.setAvatar(input.readInt(fieldNumber));
			break;
		case fieldNumberLevel:
			builder.setLevel(input.readInt(fieldNumber));
			break;
		case fieldNumberHasNewVersion:
			builder.setHasNewVersion(input.readBoolean(fieldNumber));
			break;
		case fieldNumberForceUpdate:
			builder.setForceUpdate(input.readBoolean(fieldNumber));
			break;
		case fieldNumberSessionId:
			builder.setSessionId(input.readString(fieldNumber));
			break;
		case fieldNumberActiveNumber:
			builder.setActiveNumber(input.readString(fieldNumber));
			break;
		case fieldNumberActiveSMS:
			builder.setActiveSMS(input.readString(fieldNumber));
			break;
		case fieldNumberResetPwdNumber:
			builder.setResetPwdNumber(input.readString(fieldNumber));
			break;
		case fieldNumberResetPwdSMS:
			builder.setResetPwdSMS(input.readString(fieldNumber));
			break;
		case fieldNumberOpenId:
			builder.setOpenId(input.readString(fieldNumber));
			break;
		case fieldNumberUseDebugLag:
			builder.setUseDebugLag(input.readBoolean(fieldNumber));
			break;
		default:
			found = false;
			break;
		}
		return found;
	}

	/**
	 * Mutable collector of values and presence flags. Every setter stores its value, sets its flag
	 * and returns the Builder so calls can be chained. build() can be called more than once, and
	 * each call yields a separate message from the current values.
	 */
	public static class Builder {

		/**
		 * Presence flags start false in the constructor. Only a setter sets one, and nothing
		 * resets it, so once set a field is included in every later build.
		 */
		private boolean hasCode;
		private boolean hasMessage;
		private boolean hasUid;
		private boolean hasUsername;
		private boolean hasCash;
		private boolean hasAvatar;
		private boolean hasLevel;
		private boolean hasHasNewVersion;
		private boolean hasForceUpdate;
		private boolean hasSessionId;
		private boolean hasActiveNumber;
		private boolean hasActiveSMS;
		private boolean hasResetPwdNumber;
		private boolean hasResetPwdSMS;
		private boolean hasOpenId;
		private boolean hasUseDebugLag;
		private int code;
		private String message;
		private int uid;
		private String username;
		private long cash;
		private int avatar;
		private int level;
		private boolean hasNewVersion;
		private boolean forceUpdate;
		private String sessionId;
		private String activeNumber;
		private String activeSMS;
		private String resetPwdNumber;
		private String resetPwdSMS;
		private String openId;
		private boolean useDebugLag;

		private Builder() {
			this.hasCode = false;
			this.hasMessage = false;
			this.hasUid = false;
			this.hasUsername = false;
			this.hasCash = false;
			this.hasAvatar = false;
			this.hasLevel = false;
			this.hasHasNewVersion = false;
			this.hasForceUpdate = false;
			this.hasSessionId = false;
			this.hasActiveNumber = false;
			this.hasActiveSMS = false;
			this.hasResetPwdNumber = false;
			this.hasResetPwdSMS = false;
			this.hasOpenId = false;
			this.hasUseDebugLag = false;
		}

		/**
		 * Setting the same field twice keeps only the last value, which is how parseFields treats
		 * a repeated tag.
		 */
		public Builder setCode(int code) {
			this.code = code;
			this.hasCode = true;
			return this;
		}

		/**
		 * A null argument still marks the field as present, because the flag is set whatever the
		 * value is; the same holds for every String setter.
		 */
		public Builder setMessage(String message) {
			this.message = message;
			this.hasMessage = true;
			return this;
		}

		public Builder setUid(int uid) {
			this.uid = uid;
			this.hasUid = true;
			return this;
		}

		public Builder setUsername(String username) {
			this.username = username;
			this.hasUsername = true;
			return this;
		}

		public Builder setCash(long cash) {
			this.cash = cash;
			this.hasCash = true;
			return this;
		}

		public Builder setAvatar(int avatar) {
			this.avatar = avatar;
			this.hasAvatar = true;
			return this;
		}

		public Builder setLevel(int level) {
			this.level = level;
			this.hasLevel = true;
			return this;
		}

		public Builder setHasNewVersion(boolean hasNewVersion) {
			this.hasNewVersion = hasNewVersion;
			this.hasHasNewVersion = true;
			return this;
		}

		public Builder setForceUpdate(boolean forceUpdate) {
			this.forceUpdate = forceUpdate;
			this.hasForceUpdate = true;
			return this;
		}

		public Builder setSessionId(String sessionId) {
			this.sessionId = sessionId;
			this.hasSessionId = true;
			return this;
		}

		public Builder setActiveNumber(String activeNumber) {
			this.activeNumber = activeNumber;
			this.hasActiveNumber = true;
			return this;
		}

		public Builder setActiveSMS(String activeSMS) {
			this.activeSMS = activeSMS;
			this.hasActiveSMS = true;
			return this;
		}

		public Builder setResetPwdNumber(String resetPwdNumber) {
			this.resetPwdNumber = resetPwdNumber;
			this.hasResetPwdNumber = true;
			return this;
		}

		public Builder setResetPwdSMS(String resetPwdSMS) {
			this.resetPwdSMS = resetPwdSMS;
			this.hasResetPwdSMS = true;
			return this;
		}

		public Builder setOpenId(String openId) {
			this.openId = openId;
			this.hasOpenId = true;
			return this;
		}

		public Builder setUseDebugLag(boolean useDebugLag) {
			this.useDebugLag = useDebugLag;
			this.hasUseDebugLag = true;
			return this;
		}

		/**
		 * Throws UninitializedMessageException when setCode was never called; every other field
		 * may be left unset.
		 */
		public BINLoginResponse build() {
			return new BINLoginResponse(this);
		}
	}

	/**
	 * Replaces the handler that the parse methods pass to each new InputReader. It is read when a
	 * reader is created, so it only affects parses that start after this call.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINLoginResponse.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Create a new BINLoginResponse instance based on a byte array
	 * 
	 * @param input
	 *            The byte array
	 * @return The BINLoginResponse instance
	 * @throws IOException
	 *             If there is something wrong with the input
	 */
	public static BINLoginResponse parseFrom(byte[] input) throws IOException {
		return parseFields(new InputReader(input, unknownTagHandler));
	}

	/**
	 * Create a new BINLoginResponse instance based on an InputStream
	 * 
	 * @param input
	 *            The InputStream
	 * @return The BINLoginResponse instance
	 * @throws IOException
	 *             If there is something wrong with the input stream
	 */
	public static BINLoginResponse parseFrom(final InputStream input) throws IOException {
		return parseFields(new InputReader(input, unknownTagHandler));
	}

	/**
	 * Create a new BINLoginResponse instance based on a size-delimited InputStream
	 * 
	 * @param input
	 *            The InputStream
	 * @return The BINLoginResponse instance
	 * @throws IOException
	 *             If there is something wrong with the input stream
	 */
	public static BINLoginResponse parseDelimitedFrom(final InputStream input) throws IOException {
		// Reads the length prefix first, then limits parsing to that many bytes, so parsing stops
		// at the end of this message instead of reading into whatever follows in the stream.
		final int size = DelimitedSizeUtil.readDelimitedSize(input);
		return parseFields(new InputReader(new DelimitedInputStream(input, size), unknownTagHandler));
	}

}
