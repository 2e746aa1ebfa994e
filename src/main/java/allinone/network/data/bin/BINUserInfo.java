/*
 * Holds a user record whose id is required and whose fourteen other values are optional, and
 * converts it to and from the protobuf wire format. Each optional value has a paired has-flag:
 * Builder setters raise it, the constructor copies value and flag together, and toString,
 * computeSize and writeFields emit a field only when its flag is set. Parsing runs from parseFrom
 * or parseDelimitedFrom into parseFields, which feeds each recognized field to
 * populateBuilderWithField and then calls build(). Adding a field means changing the Builder,
 * constructor, getters, toString, computeSize, writeFields and the switch together.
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
 * User information
 */
public final class BINUserInfo extends AbstractOutputWriter {
	/**
	 * Field numbers run 1 through 15 without gaps, and in protobuf encoding every number up to 15
	 * fits in a one-byte tag, so each field costs one tag byte before its payload.
	 */
	private final static int fieldNumberId = 1;
	private final static int fieldNumberName = 2;
	private final static int fieldNumberAvatar = 3;
	private final static int fieldNumberLevel = 4;
	private final static int fieldNumberCash = 5;
	private final static int fieldNumberIsMale = 6;
	private final static int fieldNumberAge = 7;
	private final static int fieldNumberNumPlays = 8;
	private final static int fieldNumberExp = 9;
	private final static int fieldNumberEmail = 10;
	private final static int fieldNumberPhone = 11;
	private final static int fieldNumberIsFriend = 12;
	private final static int fieldNumberIsOnline = 13;
	private final static int fieldNumberDateTime = 14;
	private final static int fieldNumberUpdateLevelMoney = 15;
	/**
	 * id has no has-flag because build() rejects any Builder without it, so every instance holds a
	 * set id.
	 */
	private final int id;
	private final String name;
	/**
	 * A false flag means the paired value is the Builder's Java default (null, 0 or false), so
	 * callers must test hasX() before trusting getX(). A set 0 and an unset value both read back
	 * as 0.
	 */
	private final boolean hasName;
	private final int avatar;
	private final boolean hasAvatar;
	private final int level;
	private final boolean hasLevel;
	private final long cash;
	private final boolean hasCash;
	private final boolean isMale;
	private final boolean hasIsMale;
	private final int age;
	private final boolean hasAge;
	private final int numPlays;
	private final boolean hasNumPlays;
	private final int exp;
	private final boolean hasExp;
	private final String email;
	private final boolean hasEmail;
	private final String phone;
	private final boolean hasPhone;
	private final boolean isFriend;
	private final boolean hasIsFriend;
	private final boolean isOnline;
	private final boolean hasIsOnline;
	private final long dateTime;
	private final boolean hasDateTime;
	private final long updateLevelMoney;
	private final boolean hasUpdateLevelMoney;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINUserInfo(final Builder builder) {
		// Only id is checked, so an instance with every optional field unset is valid, and parsed
		// input lacking field 1 throws here.
		if (!builder.hasId) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message),"
							+ "  id:" + builder.hasId);
		}
		id = builder.id;
		name = builder.name;
		hasName = builder.hasName;
		avatar = builder.avatar;
		hasAvatar = builder.hasAvatar;
		level = builder.level;
		hasLevel = builder.hasLevel;
		cash = builder.cash;
		hasCash = builder.hasCash;
		isMale = builder.isMale;
		hasIsMale = builder.hasIsMale;
		age = builder.age;
		hasAge = builder.hasAge;
		numPlays = builder.numPlays;
		hasNumPlays = builder.hasNumPlays;
		exp = builder.exp;
		hasExp = builder.hasExp;
		email = builder.email;
		hasEmail = builder.hasEmail;
		phone = builder.phone;
		hasPhone = builder.hasPhone;
		isFriend = builder.isFriend;
		hasIsFriend = builder.hasIsFriend;
		isOnline = builder.isOnline;
		hasIsOnline = builder.hasIsOnline;
		dateTime = builder.dateTime;
		hasDateTime = builder.hasDateTime;
		updateLevelMoney = builder.updateLevelMoney;
		hasUpdateLevelMoney = builder.hasUpdateLevelMoney;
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

	public long getCash() {
		return cash;
	}

	public boolean hasCash() {
		return hasCash;
	}

	public boolean getIsMale() {
		return isMale;
	}

	public boolean hasIsMale() {
		return hasIsMale;
	}

	public int getAge() {
		return age;
	}

	public boolean hasAge() {
		return hasAge;
	}

	public int getNumPlays() {
		return numPlays;
	}

	public boolean hasNumPlays() {
		return hasNumPlays;
	}

	public int getExp() {
		return exp;
	}

	public boolean hasExp() {
		return hasExp;
	}

	public String getEmail() {
		return email;
	}

	public boolean hasEmail() {
		return hasEmail;
	}

	public String getPhone() {
		return phone;
	}

	public boolean hasPhone() {
		return hasPhone;
	}

	public boolean getIsFriend() {
		return isFriend;
	}

	public boolean hasIsFriend() {
		return hasIsFriend;
	}

	public boolean getIsOnline() {
		return isOnline;
	}

	public boolean hasIsOnline() {
		return hasIsOnline;
	}

	public long getDateTime() {
		return dateTime;
	}

	public boolean hasDateTime() {
		return hasDateTime;
	}

	public long getUpdateLevelMoney() {
		return updateLevelMoney;
	}

	public boolean hasUpdateLevelMoney() {
		return hasUpdateLevelMoney;
	}

	/**
	 * Prints id always and each optional value only when its flag is set, each followed by three
	 * spaces. A Builder given setId(7) and setName("Bo") yields the class name then "(id = 7
	 * name = Bo   )".
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "id = " + this.id + "   ";
		if (hasName) {
			retValue += "name = " + this.name + "   ";
		}
		if (hasAvatar) {
			retValue += "avatar = " + this.avatar + "   ";
		}
		if (hasLevel) {
			retValue += "level = " + this.level + "   ";
		}
		if (hasCash) {
			retValue += "cash = " + this.cash + "   ";
		}
		if (hasIsMale) {
			retValue += "isMale = " + this.isMale + "   ";
		}
		if (hasAge) {
			retValue += "age = " + this.age + "   ";
		}
		if (hasNumPlays) {
			retValue += "numPlays = " + this.numPlays + "   ";
		}
		if (hasExp) {
			retValue += "exp = " + this.exp + "   ";
		}
		if (hasEmail) {
			retValue += "email = " + this.email + "   ";
		}
		if (hasPhone) {
			retValue += "phone = " + this.phone + "   ";
		}
		if (hasIsFriend) {
			retValue += "isFriend = " + this.isFriend + "   ";
		}
		if (hasIsOnline) {
			retValue += "isOnline = " + this.isOnline + "   ";
		}
		if (hasDateTime) {
			retValue += "dateTime = " + this.dateTime + "   ";
		}
		if (hasUpdateLevelMoney) {
			retValue += "updateLevelMoney = " + this.updateLevelMoney + "   ";
		}
		return retValue + ")";
	}

	public int computeSize() {
		int totalSize = 0;
		// id is counted without a guard, matching writeFields. For example, with id 7, name "Bo"
		// and cash 1000: id takes 1 tag + 1 varint byte = 2, name takes 1 tag + 1 length + 2 = 4,
		// and cash takes 1 tag + 2 varint bytes = 3, for a total of 9.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);
		// Each guard here must mirror its guard in writeFields. A field that is counted but not
		// written, or written but not counted, makes the computed size disagree with the bytes
		// written.
		if (hasName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberName,
					name);
		}
		if (hasAvatar) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberAvatar,
					avatar);
		}
		if (hasLevel) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLevel,
					level);
		}
		if (hasCash) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberCash, cash);
		}
		if (hasIsMale) {
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsMale,
					isMale);
		}
		if (hasAge) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberAge, age);
		}
		if (hasNumPlays) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberNumPlays,
					numPlays);
		}
		if (hasExp) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberExp, exp);
		}
		if (hasEmail) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberEmail,
					email);
		}
		if (hasPhone) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberPhone,
					phone);
		}
		if (hasIsFriend) {
			totalSize += ComputeSizeUtil.computeBooleanSize(
					fieldNumberIsFriend, isFriend);
		}
		if (hasIsOnline) {
			totalSize += ComputeSizeUtil.computeBooleanSize(
					fieldNumberIsOnline, isOnline);
		}
		if (hasDateTime) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberDateTime,
					dateTime);
		}
		if (hasUpdateLevelMoney) {
			totalSize += ComputeSizeUtil.computeLongSize(
					fieldNumberUpdateLevelMoney, updateLevelMoney);
		}
		// No field here is a nested message, so this adds 0.
		totalSize += this.computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;
		return totalSize;
	}

	/**
	 * Each build() makes a new instance from the current values. Calling a setter again replaces
	 * its value, and no setter ever clears a flag.
	 */
	public static class Builder {
		private int id;
		private boolean hasId = false;
		private String name;
		private boolean hasName = false;
		private int avatar;
		private boolean hasAvatar = false;
		private int level;
		private boolean hasLevel = false;
		private long cash;
		private boolean hasCash = false;
		private boolean isMale;
		private boolean hasIsMale = false;
		private int age;
		private boolean hasAge = false;
		private int numPlays;
		private boolean hasNumPlays = false;
		private int exp;
		private boolean hasExp = false;
		private String email;
		private boolean hasEmail = false;
		private String phone;
		private boolean hasPhone = false;
		private boolean isFriend;
		private boolean hasIsFriend = false;
		private boolean isOnline;
		private boolean hasIsOnline = false;
		private long dateTime;
		private boolean hasDateTime = false;
		private long updateLevelMoney;
		private boolean hasUpdateLevelMoney = false;

		private Builder() {
		}

		public Builder setId(final int id) {
			this.id = id;
			hasId = true;
			return this;
		}

		/**
		 * hasName becomes true even when name is null, because the flag records that the setter
		 * ran, not that the value is non-null.
		 */
		public Builder setName(final String name) {
			this.name = name;
			hasName = true;
			return this;
		}

		public Builder setAvatar(final int avatar) {
			this.avatar = avatar;
			hasAvatar = true;
			return this;
		}

		public Builder setLevel(final int level) {
			this.level = level;
			hasLevel = true;
			return this;
		}

		public Builder setCash(final long cash) {
			this.cash = cash;
			hasCash = true;
			return this;
		}

		public Builder setIsMale(final boolean isMale) {
			this.isMale = isMale;
			hasIsMale = true;
			return this;
		}

		public Builder setAge(final int age) {
			this.age = age;
			hasAge = true;
			return this;
		}

		public Builder setNumPlays(final int numPlays) {
			this.numPlays = numPlays;
			hasNumPlays = true;
			return this;
		}

		public Builder setExp(final int exp) {
			this.exp = exp;
			hasExp = true;
			return this;
		}

		public Builder setEmail(final String email) {
			this.email = email;
			hasEmail = true;
			return this;
		}

		public Builder setPhone(final String phone) {
			this.phone = phone;
			hasPhone = true;
			return this;
		}

		public Builder setIsFriend(final boolean isFriend) {
			this.isFriend = isFriend;
			hasIsFriend = true;
			return this;
		}

		public Builder setIsOnline(final boolean isOnline) {
			this.isOnline = isOnline;
			hasIsOnline = true;
			return this;
		}

		public Builder setDateTime(final long dateTime) {
			this.dateTime = dateTime;
			hasDateTime = true;
			return this;
		}

		public Builder setUpdateLevelMoney(final long updateLevelMoney) {
			this.updateLevelMoney = updateLevelMoney;
			hasUpdateLevelMoney = true;
			return this;
		}

		public BINUserInfo build() {
			return new BINUserInfo(this);
		}
	}

	/**
	 * Writes in ascending field-number order, with id first and unguarded. The bytes written must
	 * total what computeSize returns for the same instance.
	 */
	public void writeFields(final OutputWriter writer) throws IOException {
		writer.writeInt(fieldNumberId, id);
		if (hasName) {
			writer.writeString(fieldNumberName, name);
		}
		if (hasAvatar) {
			writer.writeInt(fieldNumberAvatar, avatar);
		}
		if (hasLevel) {
			writer.writeInt(fieldNumberLevel, level);
		}
		if (hasCash) {
			writer.writeLong(fieldNumberCash, cash);
		}
		if (hasIsMale) {
			writer.writeBoolean(fieldNumberIsMale, isMale);
		}
		if (hasAge) {
			writer.writeInt(fieldNumberAge, age);
		}
		if (hasNumPlays) {
			writer.writeInt(fieldNumberNumPlays, numPlays);
		}
		if (hasExp) {
			writer.writeInt(fieldNumberExp, exp);
		}
		if (hasEmail) {
			writer.writeString(fieldNumberEmail, email);
		}
		if (hasPhone) {
			writer.writeString(fieldNumberPhone, phone);
		}
		if (hasIsFriend) {
			writer.writeBoolean(fieldNumberIsFriend, isFriend);
		}
		if (hasIsOnline) {
			writer.writeBoolean(fieldNumberIsOnline, isOnline);
		}
		if (hasDateTime) {
			writer.writeLong(fieldNumberDateTime, dateTime);
		}
		if (hasUpdateLevelMoney) {
			writer.writeLong(fieldNumberUpdateLevelMoney, updateLevelMoney);
		}
	}

	/**
	 * Fields are accepted in any order, and when a field number occurs more than once, the last
	 * occurrence wins because its setter runs last.
	 */
	static BINUserInfo parseFields(final InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		final Builder builder = newBuilder();

		while (nextFieldNumber > 0) {
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				// An unrecognized number such as 16 leaves the builder untouched, and the reader
				// is asked to read that field's content so the loop moves on to the next tag.
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}

		// Throws UninitializedMessageException if field 1 never arrived, including for input with
		// no fields at all.
		return builder.build();
	}

	static int getNextFieldNumber(final InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(final InputReader reader,
			final Builder builder, final int fieldNumber) throws IOException {
		boolean fieldFound = true;

		// Each case must read with the same type that writeFields uses for that number (int, long,
		// boolean or String), otherwise the payload is misread.
		switch (fieldNumber) {
		case fieldNumberId:
			builder.setId(reader.readInt(fieldNumber));
			break;
		case fieldNumberName:
			builder.setName(reader.readString(fieldNumber));
			break;
		case fieldNumberAvatar:
			builder.setAvatar(reader.readInt(fieldNumber));
			break;
		case fieldNumberLevel:
			builder.setLevel(reader.readInt(fieldNumber));
			break;
		case fieldNumberCash:
			builder.setCash(reader.readLong(fieldNumber));
			break;
		case fieldNumberIsMale:
			builder.setIsMale(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberAge:
			builder.setAge(reader.readInt(fieldNumber));
			break;
		case fieldNumberNumPlays:
			builder.setNumPlays(reader.readInt(fieldNumber));
			break;
		case fieldNumberExp:
			builder.setExp(reader.readInt(fieldNumber));
			break;
		case fieldNumberEmail:
			builder.setEmail(reader.readString(fieldNumber));
			break;
		case fieldNumberPhone:
			builder.setPhone(reader.readString(fieldNumber));
			break;
		case fieldNumberIsFriend:
			builder.setIsFriend(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberIsOnline:
			builder.setIsOnline(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberDateTime:
			builder.setDateTime(reader.readLong(fieldNumber));
			break;
		case fieldNumberUpdateLevelMoney:
			builder.setUpdateLevelMoney(reader.readLong(fieldNumber));
			break;
		default:
			fieldFound = false;
			break;
		}

		return fieldFound;
	}

	/**
	 * Handler used for unknown tags while parsing
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl
			.newInstance();

	/**
	 * Replaces the handler used for unknown tags while parsing.
	 */
	public static void setUnknownTagHandler(
			final UnknownTagHandler unknownTagHandler) {
		// Because the handler is static, it is shared by every later parse of BINUserInfo, since
		// each parse method reads it when building its InputReader.
		BINUserInfo.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Creates new instance of BINUserInfo by reading from a byte array
	 *
	 * @param data
	 *            The byte array
	 * @return New instance
	 * @throws IOException
	 */
	public static BINUserInfo parseFrom(final byte[] data) throws IOException {
		// The whole array is treated as one message, with no length prefix.
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	/**
	 * Creates new instance of BINUserInfo by reading from a
	 * java.io.InputStream.
	 *
	 * @return New instance
	 * @throws IOException
	 */
	public static BINUserInfo parseFrom(final InputStream inputStream)
			throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINUserInfo parseDelimitedFrom(final InputStream inputStream)
			throws IOException {
		final int limit = DelimitedSizeUtil
				.readDelimitedSize(inputStream);
		// The prefix read by readDelimitedSize caps how many bytes the DelimitedInputStream
		// yields, so one message is parsed and the following bytes stay in inputStream for the
		// next call.
		return parseFields(new InputReader(new DelimitedInputStream(inputStream,
				limit), unknownTagHandler));
	}
}
