/*
 * Holds one clan request as an immutable protobuf message with a required clanAction and eleven
 * optional fields, and moves it to and from the wire format through the javame protobuf library. A
 * caller fills a Builder and calls build, which runs the private constructor: it refuses a Builder
 * without clanAction and copies each value with its presence flag. For sending, computeSize gives
 * the encoded length and writeFields emits clanAction plus every optional field whose flag is set.
 * For receiving, a parseFrom or parseDelimitedFrom overload wraps the input in an InputReader
 * carrying the shared unknown-tag handler; parseFields then walks the tags, routing each known
 * number into the Builder through populateBuilderWithField, and builds the result.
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

/**
 * Instances cannot be changed after building, so a different request needs a fresh Builder.
 */
public final class BINClanRequest extends AbstractOutputWriter {
	/**
	 * Wire field numbers, declared here in alphabetical order rather than numeric order.
	 * populateBuilderWithField and writeFields refer to these constants, but computeSize uses the
	 * same numbers as literals, so renumbering a field means editing both places or the computed
	 * size no longer matches the written bytes.
	 */
	private static final int fieldNumberAvatarId = 6;
	private static final int fieldNumberClanAction = 1;
	private static final int fieldNumberClanId = 11;
	private static final int fieldNumberDes = 5;
	private static final int fieldNumberDonationAmount = 10;
	private static final int fieldNumberLen = 8;
	private static final int fieldNumberMessage = 9;
	private static final int fieldNumberName = 3;
	private static final int fieldNumberStart = 7;
	private static final int fieldNumberSubAction = 12;
	private static final int fieldNumberTag = 4;
	private static final int fieldNumberUid = 2;
	/**
	 * One handler for all parses of this class. It is passed into each InputReader when that
	 * reader is created, so replacing it affects only parses that start later.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	private final int clanAction;
	private final int uid;
	/**
	 * Each optional field carries a flag beside its value; the flag, not the value, decides
	 * whether the field is written, sized or shown. A uid of 0 with the flag set is therefore
	 * sent, while an unset uid is left out entirely.
	 */
	private final boolean hasUid;
	private final String name;
	private final boolean hasName;
	private final String tag;
	private final boolean hasTag;
	private final String des;
	private final boolean hasDes;
	private final int avatarId;
	private final boolean hasAvatarId;
	private final int start;
	private final boolean hasStart;
	private final int len;
	private final boolean hasLen;
	private final String message;
	private final boolean hasMessage;
	private final long donationAmount;
	private final boolean hasDonationAmount;
	private final int clanId;
	private final boolean hasClanId;
	private final int subAction;
	private final boolean hasSubAction;


	public static Builder newBuilder() {
		return new Builder();
	}

	private BINClanRequest(Builder builder) {
		// clanAction is the only required field. Building without setClanAction, or parsing input
		// that lacks field 1, ends here with UninitializedMessageException.
		if (builder.hasClanAction == false) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " clanAction:" + builder.hasClanAction);
		}

		this.clanAction = builder.clanAction;
		this.uid = builder.uid;
		this.hasUid = builder.hasUid;
		this.name = builder.name;
		this.hasName = builder.hasName;
		this.tag = builder.tag;
		this.hasTag = builder.hasTag;
		this.des = builder.des;
		this.hasDes = builder.hasDes;
		this.avatarId = builder.avatarId;
		this.hasAvatarId = builder.hasAvatarId;
		this.start = builder.start;
		this.hasStart = builder.hasStart;
		this.len = builder.len;
		this.hasLen = builder.hasLen;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
		this.donationAmount = builder.donationAmount;
		this.hasDonationAmount = builder.hasDonationAmount;
		this.clanId = builder.clanId;
		this.hasClanId = builder.hasClanId;
		this.subAction = builder.subAction;
		this.hasSubAction = builder.hasSubAction;
	}

	/**
	 * No hasClanAction accessor exists, because a built request always holds a clanAction.
	 */
	public int getClanAction() {
		return clanAction;
	}

	public int getUid() {
		return uid;
	}

	public boolean hasUid() {
		return hasUid;
	}

	public String getName() {
		return name;
	}

	public boolean hasName() {
		return hasName;
	}

	public String getTag() {
		return tag;
	}

	public boolean hasTag() {
		return hasTag;
	}

	public String getDes() {
		return des;
	}

	public boolean hasDes() {
		return hasDes;
	}

	public int getAvatarId() {
		return avatarId;
	}

	public boolean hasAvatarId() {
		return hasAvatarId;
	}

	public int getStart() {
		return start;
	}

	public boolean hasStart() {
		return hasStart;
	}

	public int getLen() {
		return len;
	}

	public boolean hasLen() {
		return hasLen;
	}

	public String getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return hasMessage;
	}

	public long getDonationAmount() {
		return donationAmount;
	}

	public boolean hasDonationAmount() {
		return hasDonationAmount;
	}

	public int getClanId() {
		return clanId;
	}

	public boolean hasClanId() {
		return hasClanId;
	}

	public int getSubAction() {
		return subAction;
	}

	public boolean hasSubAction() {
		return hasSubAction;
	}


	/**
	 * Always prints clanAction, then each optional field that is present, each followed by three
	 * spaces. With clanAction 2 and clanId 40, it gives the class name followed by "(clanAction =
	 * 2   clanId = 40   )".
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "clanAction = " + this.clanAction + "   ";
		if (hasUid)
			retValue += "uid = " + this.uid + "   ";
		if (hasName)
			retValue += "name = " + this.name + "   ";
		if (hasTag)
			retValue += "tag = " + this.tag + "   ";
		if (hasDes)
			retValue += "des = " + this.des + "   ";
		if (hasAvatarId)
			retValue += "avatarId = " + this.avatarId + "   ";
		if (hasStart)
			retValue += "start = " + this.start + "   ";
		if (hasLen)
			retValue += "len = " + this.len + "   ";
		if (hasMessage)
			retValue += "message = " + this.message + "   ";
		if (hasDonationAmount)
			retValue += "donationAmount = " + this.donationAmount + "   ";
		if (hasClanId)
			retValue += "clanId = " + this.clanId + "   ";
		if (hasSubAction)
			retValue += "subAction = " + this.subAction + "   ";
		retValue += ")";
		return retValue;
	}

	/**
	 * Adds up the encoded size of each field the writer will emit, tag byte included, guarded by
	 * the same flags as writeFields. For example, clanAction 1 plus subAction 3 is 2 bytes each,
	 * since both tags and both values fit in one byte, giving 4.
	 */
	public int computeSize() {
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeIntSize(1, this.clanAction);

		if (hasUid) {
			totalSize += ComputeSizeUtil.computeIntSize(2, this.uid);
		}

		if (hasName) {
			totalSize += ComputeSizeUtil.computeStringSize(3, this.name);
		}

		if (hasTag) {
			totalSize += ComputeSizeUtil.computeStringSize(4, this.tag);
		}

		if (hasDes) {
			totalSize += ComputeSizeUtil.computeStringSize(5, this.des);
		}

		if (hasAvatarId) {
			totalSize += ComputeSizeUtil.computeIntSize(6, this.avatarId);
		}

		if (hasStart) {
			totalSize += ComputeSizeUtil.computeIntSize(7, this.start);
		}

		if (hasLen) {
			totalSize += ComputeSizeUtil.computeIntSize(8, this.len);
		}

		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(9, this.message);
		}

		if (hasDonationAmount) {
			// donationAmount is the only 64-bit field, so it is sized and written with the long
			// variants; the other numeric fields use the int variants.
			totalSize += ComputeSizeUtil.computeLongSize(10, this.donationAmount);
		}

		if (hasClanId) {
			totalSize += ComputeSizeUtil.computeIntSize(11, this.clanId);
		}

		if (hasSubAction) {
			totalSize += ComputeSizeUtil.computeIntSize(12, this.subAction);
		}

		// Contributes 0, because none of these fields holds a nested message.
		totalSize += computeNestedMessageSize();

		return totalSize;
	}
	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}

	/**
	 * Emits fields in ascending field-number order, from 1 to 12. clanAction is written even when
	 * it is 0, since the constructor guarantees it was set.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeInt(fieldNumberClanAction, this.clanAction);

		if (hasUid) {
			writer.writeInt(fieldNumberUid, this.uid);
		}

		if (hasName) {
			writer.writeString(fieldNumberName, this.name);
		}

		if (hasTag) {
			writer.writeString(fieldNumberTag, this.tag);
		}

		if (hasDes) {
			writer.writeString(fieldNumberDes, this.des);
		}

		if (hasAvatarId) {
			writer.writeInt(fieldNumberAvatarId, this.avatarId);
		}

		if (hasStart) {
			writer.writeInt(fieldNumberStart, this.start);
		}

		if (hasLen) {
			writer.writeInt(fieldNumberLen, this.len);
		}

		if (hasMessage) {
			writer.writeString(fieldNumberMessage, this.message);
		}

		if (hasDonationAmount) {
			writer.writeLong(fieldNumberDonationAmount, this.donationAmount);
		}

		if (hasClanId) {
			writer.writeInt(fieldNumberClanId, this.clanId);
		}

		if (hasSubAction) {
			writer.writeInt(fieldNumberSubAction, this.subAction);
		}

	}

	/**
	 * Pulls field numbers until getNextFieldNumber returns 0 or less, which marks the end of the
	 * input. A number seen twice leaves the later value in the Builder, because every setter
	 * overwrites the previous one.
	 */
	static BINClanRequest parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINClanRequest.newBuilder();

		while (nextFieldNumber > 0) {
			boolean hasField = populateBuilderWithField(reader, builder, nextFieldNumber);
			// A number outside 1 to 12 is not stored anywhere. The reader is told to read that
			// field's content, so the following tag lines up for the next loop pass.
			if (!hasField) {
				reader.getPreviousTagDataTypeAndReadContent();
			}

			nextFieldNumber = getNextFieldNumber(reader);
		}

		// Throws UninitializedMessageException when no clanAction arrived, even if other fields
		// did.
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * Each case reads the value with the type that matches the field, string, int or long, and
	 * passes it to the matching setter. This also sets that field's presence flag, so a parsed
	 * optional field with value 0 still counts as present.
	 */
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean hasField = true;
		switch (fieldNumber) {
			case fieldNumberClanAction:
				builder.setClanAction(reader.readInt(fieldNumber));
				break;

			case fieldNumberUid:
				builder.setUid(reader.readInt(fieldNumber));
				break;

			case fieldNumberName:
				builder.setName(reader.readString(fieldNumber));
				break;

			case fieldNumberTag:
				builder.setTag(reader.readString(fieldNumber));
				break;

			case fieldNumberDes:
				builder.setDes(reader.readString(fieldNumber));
				break;

			case fieldNumberAvatarId:
				builder.setAvatarId(reader.readInt(fieldNumber));
				break;

			case fieldNumberStart:
				builder.setStart(reader.readInt(fieldNumber));
				break;

			case fieldNumberLen:
				builder.setLen(reader.readInt(fieldNumber));
				break;

			case fieldNumberMessage:
				builder.setMessage(reader.readString(fieldNumber));
				break;

			case fieldNumberDonationAmount:
				builder.setDonationAmount(reader.readLong(fieldNumber));
				break;

			case fieldNumberClanId:
				builder.setClanId(reader.readInt(fieldNumber));
				break;

			case fieldNumberSubAction:
				builder.setSubAction(reader.readInt(fieldNumber));
				break;

			// Reports false so that parseFields, not this method, deals with the unread content of
			// the unknown field.
			default:
				hasField = false;
				break;
		}

		return hasField;
	}
	

	/**
	 * Static state: the new handler serves every later parse of this class, whichever thread or
	 * caller starts it.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINClanRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINClanRequest parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINClanRequest parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINClanRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Reads the length prefix first, then caps the wrapped stream at that many bytes, so one
		// message is read and whatever follows in the stream is left for the next call.
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	/**
	 * Collects values before building. It is created only through newBuilder, and all its flags
	 * start false. Each setter turns its flag on whatever value it receives, including 0, an empty
	 * string or null, and returns the Builder so calls can be chained.
	 */
	public static class Builder {
		private int clanAction;
		private boolean hasClanAction = false;
		private int uid;
		private boolean hasUid = false;
		private String name;
		private boolean hasName = false;
		private String tag;
		private boolean hasTag = false;
		private String des;
		private boolean hasDes = false;
		private int avatarId;
		private boolean hasAvatarId = false;
		private int start;
		private boolean hasStart = false;
		private int len;
		private boolean hasLen = false;
		private String message;
		private boolean hasMessage = false;
		private long donationAmount;
		private boolean hasDonationAmount = false;
		private int clanId;
		private boolean hasClanId = false;
		private int subAction;
		private boolean hasSubAction = false;

		private Builder() {
		}

		public Builder setClanAction(int clanAction) {
			this.clanAction = clanAction;
			this.hasClanAction = true;
			return this;
		}

		public Builder setUid(int uid) {
			this.uid = uid;
			this.hasUid = true;
			return this;
		}

		public Builder setName(String name) {
			this.name = name;
			this.hasName = true;
			return this;
		}

		public Builder setTag(String tag) {
			this.tag = tag;
			this.hasTag = true;
			return this;
		}

		public Builder setDes(String des) {
			this.des = des;
			this.hasDes = true;
			return this;
		}

		public Builder setAvatarId(int avatarId) {
			this.avatarId = avatarId;
			this.hasAvatarId = true;
			return this;
		}

		public Builder setStart(int start) {
			this.start = start;
			this.hasStart = true;
			return this;
		}

		public Builder setLen(int len) {
			this.len = len;
			this.hasLen = true;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			this.hasMessage = true;
			return this;
		}

		public Builder setDonationAmount(long donationAmount) {
			this.donationAmount = donationAmount;
			this.hasDonationAmount = true;
			return this;
		}

		public Builder setClanId(int clanId) {
			this.clanId = clanId;
			this.hasClanId = true;
			return this;
		}

		public Builder setSubAction(int subAction) {
			this.subAction = subAction;
			this.hasSubAction = true;
			return this;
		}


		/**
		 * May be called repeatedly; each call makes a separate request from the values held at
		 * that moment, and later setter calls do not change requests already built.
		 */
		public BINClanRequest build() {
			return new BINClanRequest(this);
		}
	}

}
