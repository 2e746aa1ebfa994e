/*
 * Holds one clan post as an immutable protobuf message and converts it to and from the wire format
 * through the javame protobuf library. Callers fill a Builder, and its build call runs the private
 * constructor, which rejects a message without an id and copies every value along with its
 * presence flag. Encoding goes through computeSize and writeFields: both include id in every case
 * and each optional field only when its flag is set. Decoding enters through a parseFrom or
 * parseDelimitedFrom overload, which wraps the input in an InputReader using the shared
 * unknown-tag handler, then loops over tags, feeding known fields into a Builder before building.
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
 * Instances have no setters, so a changed post has to be made with a new Builder.
 */
public final class BINClanPost extends AbstractOutputWriter {
	/**
	 * Wire field numbers. The switch in populateBuilderWithField and the calls in writeFields use
	 * these constants, while computeSize repeats them as literals, so renumbering a field means
	 * changing both places.
	 */
	private static final int fieldNumberAvatar = 4;
	private static final int fieldNumberClanId = 6;
	private static final int fieldNumberContent = 3;
	private static final int fieldNumberDate = 5;
	private static final int fieldNumberId = 1;
	private static final int fieldNumberTitle = 2;
	private static final int fieldNumberUserId = 7;
	private static final int fieldNumberUserName = 8;
	/**
	 * Shared by every parse in this class. It is read when each InputReader is created, so a
	 * replacement set through setUnknownTagHandler applies only to parses started afterwards.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	private final int id;
	private final String title;
	/**
	 * Each optional value is paired with a flag telling whether it was set, because otherwise a
	 * default such as 0 or null could not be told apart from a value that was actually sent.
	 */
	private final boolean hasTitle;
	private final String content;
	private final boolean hasContent;
	private final int avatar;
	private final boolean hasAvatar;
	private final long date;
	private final boolean hasDate;
	private final int clanId;
	private final boolean hasClanId;
	private final int userId;
	private final boolean hasUserId;
	private final String userName;
	private final boolean hasUserName;


	public static Builder newBuilder() {
		return new Builder();
	}

	private BINClanPost(Builder builder) {
		// id is the only required field. A Builder without setId fails here, including one filled
		// by parsing, so input lacking field 1 raises UninitializedMessageException.
		if (builder.hasId == false) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " id:" + builder.hasId);
		}

		this.id = builder.id;
		this.title = builder.title;
		this.hasTitle = builder.hasTitle;
		this.content = builder.content;
		this.hasContent = builder.hasContent;
		this.avatar = builder.avatar;
		this.hasAvatar = builder.hasAvatar;
		this.date = builder.date;
		this.hasDate = builder.hasDate;
		this.clanId = builder.clanId;
		this.hasClanId = builder.hasClanId;
		this.userId = builder.userId;
		this.hasUserId = builder.hasUserId;
		this.userName = builder.userName;
		this.hasUserName = builder.hasUserName;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean hasTitle() {
		return hasTitle;
	}

	public String getContent() {
		return content;
	}

	public boolean hasContent() {
		return hasContent;
	}

	public int getAvatar() {
		return avatar;
	}

	public boolean hasAvatar() {
		return hasAvatar;
	}

	public long getDate() {
		return date;
	}

	public boolean hasDate() {
		return hasDate;
	}

	public int getClanId() {
		return clanId;
	}

	public boolean hasClanId() {
		return hasClanId;
	}

	public int getUserId() {
		return userId;
	}

	public boolean hasUserId() {
		return hasUserId;
	}

	public String getUserName() {
		return userName;
	}

	public boolean hasUserName() {
		return hasUserName;
	}


	/**
	 * Always lists id and lists optional fields only when present, each followed by three spaces.
	 * For id 5 and title "Hi", the result is the class name followed by "(id = 5   title = Hi
	 * )".
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "id = " + this.id + "   ";
		if (hasTitle)
			retValue += "title = " + this.title + "   ";
		if (hasContent)
			retValue += "content = " + this.content + "   ";
		if (hasAvatar)
			retValue += "avatar = " + this.avatar + "   ";
		if (hasDate)
			retValue += "date = " + this.date + "   ";
		if (hasClanId)
			retValue += "clanId = " + this.clanId + "   ";
		if (hasUserId)
			retValue += "userId = " + this.userId + "   ";
		if (hasUserName)
			retValue += "userName = " + this.userName + "   ";
		retValue += ")";
		return retValue;
	}

	/**
	 * Sums the encoded size of each field that writeFields emits, tag included, using the same
	 * presence checks so the two stay consistent. For example, id 3 alone gives one tag byte plus
	 * one varint byte, 2 in total.
	 */
	public int computeSize() {
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeIntSize(1, this.id);

		if (hasTitle) {
			totalSize += ComputeSizeUtil.computeStringSize(2, this.title);
		}

		if (hasContent) {
			totalSize += ComputeSizeUtil.computeStringSize(3, this.content);
		}

		if (hasAvatar) {
			totalSize += ComputeSizeUtil.computeIntSize(4, this.avatar);
		}

		if (hasDate) {
			totalSize += ComputeSizeUtil.computeLongSize(5, this.date);
		}

		if (hasClanId) {
			totalSize += ComputeSizeUtil.computeIntSize(6, this.clanId);
		}

		if (hasUserId) {
			totalSize += ComputeSizeUtil.computeIntSize(7, this.userId);
		}

		if (hasUserName) {
			totalSize += ComputeSizeUtil.computeStringSize(8, this.userName);
		}

		// Always adds 0 here, since no field of this message is itself a message.
		totalSize += computeNestedMessageSize();

		return totalSize;
	}
	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}

	/**
	 * Writes fields in ascending field-number order. id is written even when it is 0 because it is
	 * required.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeInt(fieldNumberId, this.id);

		if (hasTitle) {
			writer.writeString(fieldNumberTitle, this.title);
		}

		if (hasContent) {
			writer.writeString(fieldNumberContent, this.content);
		}

		if (hasAvatar) {
			writer.writeInt(fieldNumberAvatar, this.avatar);
		}

		if (hasDate) {
			writer.writeLong(fieldNumberDate, this.date);
		}

		if (hasClanId) {
			writer.writeInt(fieldNumberClanId, this.clanId);
		}

		if (hasUserId) {
			writer.writeInt(fieldNumberUserId, this.userId);
		}

		if (hasUserName) {
			writer.writeString(fieldNumberUserName, this.userName);
		}

	}

	/**
	 * Reads tags until getNextFieldNumber returns 0 or less, which ends the message. If a field
	 * appears twice, the last value wins, because each setter overwrites the previous one.
	 */
	static BINClanPost parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINClanPost.newBuilder();

		while (nextFieldNumber > 0) {
			boolean hasField = populateBuilderWithField(reader, builder, nextFieldNumber);
			// Field numbers the switch does not know are not stored. The reader is asked to read
			// that field's content instead, so the next tag can be reached.
			if (!hasField) {
				reader.getPreviousTagDataTypeAndReadContent();
			}

			nextFieldNumber = getNextFieldNumber(reader);
		}

		// Fails with UninitializedMessageException if the input held no id.
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * Returns false only for field numbers outside 1 to 8, which tells parseFields to read past
	 * that field itself.
	 */
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean hasField = true;
		switch (fieldNumber) {
			case fieldNumberId:
				builder.setId(reader.readInt(fieldNumber));
				break;

			case fieldNumberTitle:
				builder.setTitle(reader.readString(fieldNumber));
				break;

			case fieldNumberContent:
				builder.setContent(reader.readString(fieldNumber));
				break;

			case fieldNumberAvatar:
				builder.setAvatar(reader.readInt(fieldNumber));
				break;

			case fieldNumberDate:
				builder.setDate(reader.readLong(fieldNumber));
				break;

			case fieldNumberClanId:
				builder.setClanId(reader.readInt(fieldNumber));
				break;

			case fieldNumberUserId:
				builder.setUserId(reader.readInt(fieldNumber));
				break;

			case fieldNumberUserName:
				builder.setUserName(reader.readString(fieldNumber));
				break;

			default:
				hasField = false;
				break;
		}

		return hasField;
	}
	

	/**
	 * Static, so it changes decoding for every later parse of this class, not just for one call.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINClanPost.unknownTagHandler = unknownTagHandler;
	}

	public static BINClanPost parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINClanPost parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINClanPost parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The length prefix limits the wrapped stream, so parsing stops at the end of this message
		// and leaves any following bytes in the stream.
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	/**
	 * Mutable staging area obtained through newBuilder. Every presence flag starts false, and a
	 * setter turns its flag on even when the value given is 0, empty or null.
	 */
	public static class Builder {
		private int id;
		private boolean hasId = false;
		private String title;
		private boolean hasTitle = false;
		private String content;
		private boolean hasContent = false;
		private int avatar;
		private boolean hasAvatar = false;
		private long date;
		private boolean hasDate = false;
		private int clanId;
		private boolean hasClanId = false;
		private int userId;
		private boolean hasUserId = false;
		private String userName;
		private boolean hasUserName = false;

		private Builder() {
		}

		public Builder setId(int id) {
			this.id = id;
			this.hasId = true;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			this.hasTitle = true;
			return this;
		}

		public Builder setContent(String content) {
			this.content = content;
			this.hasContent = true;
			return this;
		}

		public Builder setAvatar(int avatar) {
			this.avatar = avatar;
			this.hasAvatar = true;
			return this;
		}

		public Builder setDate(long date) {
			this.date = date;
			this.hasDate = true;
			return this;
		}

		public Builder setClanId(int clanId) {
			this.clanId = clanId;
			this.hasClanId = true;
			return this;
		}

		public Builder setUserId(int userId) {
			this.userId = userId;
			this.hasUserId = true;
			return this;
		}

		public Builder setUserName(String userName) {
			this.userName = userName;
			this.hasUserName = true;
			return this;
		}


		/**
		 * Can be called more than once; each call copies the Builder's current values into a new
		 * message.
		 */
		public BINClanPost build() {
			return new BINClanPost(this);
		}
	}

}
