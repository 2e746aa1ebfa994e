/*
 * Holds one clan response message and converts it to and from a protobuf-style binary encoding,
 * with one field number per value from 1 to 17. A message is built only through Builder, whose
 * build() requires the code field and copies every value into final fields. computeSize and
 * writeFields walk the same fields in the same field-number scheme, so the byte count and the
 * written bytes stay in step. Parsing enters through parseFrom or parseDelimitedFrom, loops in
 * parseFields, and hands each tag to populateBuilderWithField. That method decodes nested clan,
 * user-info and post messages with a fresh InputReader over their bytes.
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

public final class BINClanResponse extends AbstractOutputWriter {

	/**
	 * Shared by every parse entry point and by the inner readers created for nested messages, so
	 * replacing it changes how unknown tags are handled in all later parses.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Static, so the new handler applies to every later parse of this type, not to one reader.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINClanResponse.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * These numbers are the switch labels in populateBuilderWithField; computeSize and writeFields
	 * repeat the same values as literals, so a change here must be made in all three places.
	 */
	private final static int fieldNumberCode = 1;
	private final static int fieldNumberMessage = 2;
	private final static int fieldNumberClanEntity = 3;
	private final static int fieldNumberUserInfoList = 4;
	private final static int fieldNumberTotal = 5;
	private final static int fieldNumberStart = 6;
	private final static int fieldNumberLen = 7;
	private final static int fieldNumberPostId = 8;
	private final static int fieldNumberClanAction = 9;
	private final static int fieldNumberSubAction = 10;
	private final static int fieldNumberCreateFee = 11;
	private final static int fieldNumberServerTime = 12;
	private final static int fieldNumberUserId = 13;
	private final static int fieldNumberUserCash = 14;
	private final static int fieldNumberIsClanHead = 15;
	private final static int fieldNumberPostList = 16;
	private final static int fieldNumberClanList = 17;

	/* required */private final boolean code;
	/* optional */private final String message;
	/**
	 * Each optional value carries a has flag because an unset int, long or boolean cannot be told
	 * apart from a real zero or false.
	 */
	private final boolean hasMessage;
	/* optional */private final allinone.network.data.bin.BINClan clanEntity;
	private final boolean hasClanEntity;
	/* repeat */private final Vector userInfoList;
	/* optional */private final int total;
	private final boolean hasTotal;
	/* optional */private final int start;
	private final boolean hasStart;
	/* optional */private final int len;
	private final boolean hasLen;
	/* optional */private final int postId;
	private final boolean hasPostId;
	/* optional */private final int clanAction;
	private final boolean hasClanAction;
	/* optional */private final int subAction;
	private final boolean hasSubAction;
	/* optional */private final int createFee;
	private final boolean hasCreateFee;
	/* optional */private final long serverTime;
	private final boolean hasServerTime;
	/* optional */private final int userId;
	private final boolean hasUserId;
	/* optional */private final long userCash;
	private final boolean hasUserCash;
	/* optional */private final boolean isClanHead;
	private final boolean hasIsClanHead;
	/* repeat */private final Vector postList;
	/* repeat */private final Vector clanList;

	/**
	 * Only the Builder can call this, so a BINClanResponse always comes from build() and has its
	 * code set.
	 */
	private BINClanResponse(Builder builder) {
		// code is the single required field; without it an UninitializedMessageException is thrown
		// and no message is created, including when parsed bytes lack field 1.
		if (!builder.hasCode)
			throw new UninitializedMessageException("Not all required fields were included (" + false
					+ " = not included in message), " + " code:" + builder.hasCode);

		code = builder.code;

		message = builder.message;
		hasMessage = builder.hasMessage;

		clanEntity = builder.clanEntity;
		hasClanEntity = builder.hasClanEntity;

		// The Builder's Vector is stored without copying, so later addElement calls on the same
		// Builder also change this message's list.
		userInfoList = builder.userInfoList;

		total = builder.total;
		hasTotal = builder.hasTotal;

		start = builder.start;
		hasStart = builder.hasStart;

		len = builder.len;
		hasLen = builder.hasLen;

		postId = builder.postId;
		hasPostId = builder.hasPostId;

		clanAction = builder.clanAction;
		hasClanAction = builder.hasClanAction;

		subAction = builder.subAction;
		hasSubAction = builder.hasSubAction;

		createFee = builder.createFee;
		hasCreateFee = builder.hasCreateFee;

		serverTime = builder.serverTime;
		hasServerTime = builder.hasServerTime;

		userId = builder.userId;
		hasUserId = builder.hasUserId;

		userCash = builder.userCash;
		hasUserCash = builder.hasUserCash;

		isClanHead = builder.isClanHead;
		hasIsClanHead = builder.hasIsClanHead;

		postList = builder.postList;

		clanList = builder.clanList;
	}

	/**
	 * Always meaningful, because the constructor refuses to build without a code.
	 */
	public boolean getCode() {
		return code;
	}

	/**
	 * Returns null when the field was not set; check hasMessage() first.
	 */
	public String getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return hasMessage;
	}

	public allinone.network.data.bin.BINClan getClanEntity() {
		return clanEntity;
	}

	public boolean hasClanEntity() {
		return hasClanEntity;
	}

	/**
	 * Returns the held Vector itself, so changes made through it alter what toString, computeSize
	 * and writeFields see. It is never null unless a null Vector was passed to setUserInfoList.
	 */
	public Vector getUserInfoList() {
		return userInfoList;
	}

	/**
	 * Returns 0 when unset; the same holds for the other int and long getters, and false for
	 * getIsClanHead, so pair each with its has method.
	 */
	public int getTotal() {
		return total;
	}

	public boolean hasTotal() {
		return hasTotal;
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

	public int getPostId() {
		return postId;
	}

	public boolean hasPostId() {
		return hasPostId;
	}

	public int getClanAction() {
		return clanAction;
	}

	public boolean hasClanAction() {
		return hasClanAction;
	}

	public int getSubAction() {
		return subAction;
	}

	public boolean hasSubAction() {
		return hasSubAction;
	}

	public int getCreateFee() {
		return createFee;
	}

	public boolean hasCreateFee() {
		return hasCreateFee;
	}

	public long getServerTime() {
		return serverTime;
	}

	public boolean hasServerTime() {
		return hasServerTime;
	}

	public int getUserId() {
		return userId;
	}

	public boolean hasUserId() {
		return hasUserId;
	}

	public long getUserCash() {
		return userCash;
	}

	public boolean hasUserCash() {
		return hasUserCash;
	}

	public boolean getIsClanHead() {
		return isClanHead;
	}

	public boolean hasIsClanHead() {
		return hasIsClanHead;
	}

	public Vector getPostList() {
		return postList;
	}

	public Vector getClanList() {
		return clanList;
	}

	/**
	 * Optional values appear only when their has flag is set, while code and the three lists are
	 * always printed, even when a list is empty.
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "code" + " = " + code + "   ";
		if (hasMessage)
			retValue += "message" + " = " + message + "   ";
		if (hasClanEntity)
			retValue += "clanEntity" + " = " + clanEntity + "   ";
		retValue += "userInfoList" + " = " + userInfoList + "   ";
		if (hasTotal)
			retValue += "total" + " = " + total + "   ";
		if (hasStart)
			retValue += "start" + " = " + start + "   ";
		if (hasLen)
			retValue += "len" + " = " + len + "   ";
		if (hasPostId)
			retValue += "postId" + " = " + postId + "   ";
		if (hasClanAction)
			retValue += "clanAction" + " = " + clanAction + "   ";
		if (hasSubAction)
			retValue += "subAction" + " = " + subAction + "   ";
		if (hasCreateFee)
			retValue += "createFee" + " = " + createFee + "   ";
		if (hasServerTime)
			retValue += "serverTime" + " = " + serverTime + "   ";
		if (hasUserId)
			retValue += "userId" + " = " + userId + "   ";
		if (hasUserCash)
			retValue += "userCash" + " = " + userCash + "   ";
		if (hasIsClanHead)
			retValue += "isClanHead" + " = " + isClanHead + "   ";
		retValue += "postList" + " = " + postList + "   ";
		retValue += "clanList" + " = " + clanList + "   ";
		return retValue + ")";
	}

	/**
	 * Adds the encoded size of each present scalar field, tag included, then the nested and
	 * repeated parts. For example, with only code set, the total is the size of one boolean under
	 * field 1 plus whatever the three empty lists contribute.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeBooleanSize(1, code);
		if (hasMessage)
			totalSize += ComputeSizeUtil.computeStringSize(2, message);
		if (hasTotal)
			totalSize += ComputeSizeUtil.computeIntSize(5, total);
		if (hasStart)
			totalSize += ComputeSizeUtil.computeIntSize(6, start);
		if (hasLen)
			totalSize += ComputeSizeUtil.computeIntSize(7, len);
		if (hasPostId)
			totalSize += ComputeSizeUtil.computeIntSize(8, postId);
		if (hasClanAction)
			totalSize += ComputeSizeUtil.computeIntSize(9, clanAction);
		if (hasSubAction)
			totalSize += ComputeSizeUtil.computeIntSize(10, subAction);
		if (hasCreateFee)
			totalSize += ComputeSizeUtil.computeIntSize(11, createFee);
		if (hasServerTime)
			totalSize += ComputeSizeUtil.computeLongSize(12, serverTime);
		if (hasUserId)
			totalSize += ComputeSizeUtil.computeIntSize(13, userId);
		if (hasUserCash)
			totalSize += ComputeSizeUtil.computeLongSize(14, userCash);
		if (hasIsClanHead)
			totalSize += ComputeSizeUtil.computeBooleanSize(15, isClanHead);

		// Nested sizes are kept in a helper because they depend on the child messages' own
		// computeSize results.
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	/**
	 * Sums the bytes for field 3 and the repeated fields 4, 16 and 17.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;
		// The clan entity's body size is computed first, because the outer size must include that
		// body plus its length-prefixed header.
		if (hasClanEntity) {
			int size = clanEntity.computeSize();
			messageSize += ComputeSizeUtil.computeMessageSize(3, size);
		}

		// List type 8 matches the value writeFields passes to writeList for the same fields, which
		// keeps the computed and written sizes equal.
		messageSize += ComputeSizeUtil.computeListSize(4, 8, userInfoList);
		messageSize += ComputeSizeUtil.computeListSize(16, 8, postList);
		messageSize += ComputeSizeUtil.computeListSize(17, 8, clanList);

		return messageSize;
	}

	/**
	 * Writes fields in ascending number order. The required code field is always written first,
	 * and each optional field is written only when its has flag is set.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeBoolean(1, code);
		if (hasMessage)
			writer.writeString(2, message);
		if (hasClanEntity) {
			// The nested message's length is written before its fields, so clanEntity.computeSize
			// must agree exactly with what clanEntity.writeFields emits.
			writer.writeMessage(3, clanEntity.computeSize());
			clanEntity.writeFields(writer);
		}
		// Repeated fields are written unconditionally; an empty Vector is handed to writeList just
		// the same.
		writer.writeList(4, 8, userInfoList);
		if (hasTotal)
			writer.writeInt(5, total);
		if (hasStart)
			writer.writeInt(6, start);
		if (hasLen)
			writer.writeInt(7, len);
		if (hasPostId)
			writer.writeInt(8, postId);
		if (hasClanAction)
			writer.writeInt(9, clanAction);
		if (hasSubAction)
			writer.writeInt(10, subAction);
		if (hasCreateFee)
			writer.writeInt(11, createFee);
		if (hasServerTime)
			writer.writeLong(12, serverTime);
		if (hasUserId)
			writer.writeInt(13, userId);
		if (hasUserCash)
			writer.writeLong(14, userCash);
		if (hasIsClanHead)
			writer.writeBoolean(15, isClanHead);
		writer.writeList(16, 8, postList);
		writer.writeList(17, 8, clanList);
	}

	/**
	 * Reads tags until getNextFieldNumber returns a value of 0 or less, filling a fresh Builder.
	 * It then builds, which throws if field 1 never appeared.
	 */
	static BINClanResponse parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();
		while (nextFieldNumber > 0) {
			boolean isFieldPopulated = populateBuilderWithField(reader, builder, nextFieldNumber);
			// An unknown field's content must still be consumed so that the next
			// getNextFieldNumber starts at the following tag instead of inside this field's data.
			if (!isFieldPopulated) {
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * Returns false for any number without a case, which tells parseFields to skip that field's
	 * content. Repeated scalar tags overwrite the earlier value.
	 */
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;

		switch (fieldNumber) {
			case fieldNumberCode :
				builder.setCode(reader.readBoolean(fieldNumber));
				break;
			case fieldNumberMessage :
				builder.setMessage(reader.readString(fieldNumber));
				break;
			case fieldNumberClanEntity :
				// Every occurrence read under field 3 is decoded, and each call to setClanEntity
				// replaces the previous one, so the last entity in the data is the one kept.
				Vector vcClanEntity = reader.readMessages(3);
				for (int i = 0; i < vcClanEntity.size(); i++) {
					byte[] eachBinData = (byte[]) vcClanEntity.elementAt(i);
					allinone.network.data.bin.BINClan.Builder builderClanEntity = allinone.network.data.bin.BINClan.newBuilder();

					// Each nested message gets its own reader over just its bytes, sharing the
					// static unknown-tag handler.
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					boolean boolClanEntity = true;
					// The loop runs until the nested type's populateBuilderWithField reports a
					// field number it has no case for. Fields of the nested message are therefore
					// read only up to that point.
					while (boolClanEntity) {
						int nestedFieldClanEntity = getNextFieldNumber(innerInputReader);
						boolClanEntity = BINClan.populateBuilderWithField(innerInputReader, builderClanEntity, nestedFieldClanEntity);
					}
					// build() on the nested builder applies that type's own required-field checks,
					// so a bad nested message fails the whole parse.
					builder.setClanEntity(builderClanEntity.build());
				}
				break;
			case fieldNumberUserInfoList :
				// Repeated user entries are decoded one by one and appended in the order they
				// arrive, so list order follows the wire order.
				Vector vcUserInfoList = reader.readMessages(4);
				for (int i = 0; i < vcUserInfoList.size(); i++) {
					byte[] eachBinData = (byte[]) vcUserInfoList.elementAt(i);
					allinone.network.data.bin.BINUserInfo.Builder builderUserInfoList = allinone.network.data.bin.BINUserInfo.newBuilder();

					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					boolean boolUserInfoList = true;
					while (boolUserInfoList) {
						int nestedFieldUserInfoList = getNextFieldNumber(innerInputReader);
						boolUserInfoList = BINUserInfo.populateBuilderWithField(innerInputReader, builderUserInfoList, nestedFieldUserInfoList);
					}
					builder.addElementUserInfoList(builderUserInfoList.build());
				}
				break;
			case fieldNumberTotal :
				builder.setTotal(reader.readInt(fieldNumber));
				break;
			case fieldNumberStart :
				builder.setStart(reader.readInt(fieldNumber));
				break;
			case fieldNumberLen :
				builder.setLen(reader.readInt(fieldNumber));
				break;
			case fieldNumberPostId :
				builder.setPostId(reader.readInt(fieldNumber));
				break;
			case fieldNumberClanAction :
				builder.setClanAction(reader.readInt(fieldNumber));
				break;
			case fieldNumberSubAction :
				builder.setSubAction(reader.readInt(fieldNumber));
				break;
			case fieldNumberCreateFee :
				builder.setCreateFee(reader.readInt(fieldNumber));
				break;
			case fieldNumberServerTime :
				builder.setServerTime(reader.readLong(fieldNumber));
				break;
			case fieldNumberUserId :
				builder.setUserId(reader.readInt(fieldNumber));
				break;
			case fieldNumberUserCash :
				builder.setUserCash(reader.readLong(fieldNumber));
				break;
			case fieldNumberIsClanHead :
				builder.setIsClanHead(reader.readBoolean(fieldNumber));
				break;
			case fieldNumberPostList :
				// Post entries under field 16 are decoded into BINClanPost builders and appended
				// in arrival order.
				Vector vcPostList = reader.readMessages(16);
				for (int i = 0; i < vcPostList.size(); i++) {
					byte[] eachBinData = (byte[]) vcPostList.elementAt(i);
					allinone.network.data.bin.BINClanPost.Builder builderPostList = allinone.network.data.bin.BINClanPost.newBuilder();

					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					boolean boolPostList = true;
					while (boolPostList) {
						int nestedFieldPostList = getNextFieldNumber(innerInputReader);
						boolPostList = BINClanPost.populateBuilderWithField(innerInputReader, builderPostList, nestedFieldPostList);
					}
					builder.addElementPostList(builderPostList.build());
				}
				break;
			case fieldNumberClanList :
				// Clan entries under field 17 use the same nested BINClan decoding as field 3, but
				// are appended to a list instead of replacing a single value.
				Vector vcClanList = reader.readMessages(17);
				for (int i = 0; i < vcClanList.size(); i++) {
					byte[] eachBinData = (byte[]) vcClanList.elementAt(i);
					allinone.network.data.bin.BINClan.Builder builderClanList = allinone.network.data.bin.BINClan.newBuilder();

					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					boolean boolClanList = true;
					while (boolClanList) {
						int nestedFieldClanList = getNextFieldNumber(innerInputReader);
						boolClanList = BINClan.populateBuilderWithField(innerInputReader, builderClanList, nestedFieldClanList);
					}
					builder.addElementClanList(builderClanList.build());
				}
				break;

			// Signals the caller to skip the field; the builder is left unchanged.
			default :
				fieldFound = false;
				break;
		}
		return fieldFound;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Parses the whole array as one message, with no length prefix expected.
	 */
	public static BINClanResponse parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	/**
	 * Reads the stream as one message until the reader reports no further field.
	 */
	public static BINClanResponse parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Expects a length prefix before the message. This lets several messages be read one after
	 * another from the same stream.
	 */
	public static BINClanResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		// Wrapping the stream with the read limit stops parsing at this message's end instead of
		// running into the next message's bytes.
		InputReader inputReader = new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler);
		return parseFields(inputReader);
	}

	/**
	 * Collects values through chained setters that return this. Each has flag turns true on the
	 * first set and never returns to false.
	 */
	public static class Builder {

		private boolean hasCode = false;
		private boolean code;

		private boolean hasMessage = false;
		private String message;

		private boolean hasClanEntity = false;
		private allinone.network.data.bin.BINClan clanEntity;

		/**
		 * Starts as an empty Vector, so a message built without list setters always has non-null,
		 * empty lists.
		 */
		private Vector userInfoList = new Vector();
		/**
		 * This flag is set by the list setters, but the constructor neither reads nor copies it.
		 */
		private boolean hasUserInfoList = false;

		private boolean hasTotal = false;
		private int total;

		private boolean hasStart = false;
		private int start;

		private boolean hasLen = false;
		private int len;

		private boolean hasPostId = false;
		private int postId;

		private boolean hasClanAction = false;
		private int clanAction;

		private boolean hasSubAction = false;
		private int subAction;

		private boolean hasCreateFee = false;
		private int createFee;

		private boolean hasServerTime = false;
		private long serverTime;

		private boolean hasUserId = false;
		private int userId;

		private boolean hasUserCash = false;
		private long userCash;

		private boolean hasIsClanHead = false;
		private boolean isClanHead;

		private Vector postList = new Vector();
		private boolean hasPostList = false;

		private Vector clanList = new Vector();
		private boolean hasClanList = false;

		private Builder() {
		}

		public Builder setCode(boolean code) {
			this.code = code;
			hasCode = true;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			this.hasMessage = true;
			return this;
		}

		public Builder setClanEntity(allinone.network.data.bin.BINClan clanEntity) {
			this.clanEntity = clanEntity;
			this.hasClanEntity = true;
			return this;
		}

		/**
		 * Stores the caller's Vector reference, so later addElementUserInfoList calls append to
		 * that same caller-owned Vector.
		 */
		public Builder setUserInfoList(Vector userInfoList) {
			if (!this.hasUserInfoList) {
				this.hasUserInfoList = true;
			}
			this.userInfoList = userInfoList;
			return this;
		}

		/**
		 * Appends to whichever Vector is current, either the initial empty one or the one last
		 * passed to setUserInfoList.
		 */
		public Builder addElementUserInfoList(allinone.network.data.bin.BINUserInfo element) {
			if (!this.hasUserInfoList) {
				this.hasUserInfoList = true;
			}
			this.userInfoList.addElement(element);
			return this;
		}

		public Builder setTotal(int total) {
			this.total = total;
			this.hasTotal = true;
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

		public Builder setPostId(int postId) {
			this.postId = postId;
			this.hasPostId = true;
			return this;
		}

		public Builder setClanAction(int clanAction) {
			this.clanAction = clanAction;
			this.hasClanAction = true;
			return this;
		}

		public Builder setSubAction(int subAction) {
			this.subAction = subAction;
			this.hasSubAction = true;
			return this;
		}

		public Builder setCreateFee(int createFee) {
			this.createFee = createFee;
			this.hasCreateFee = true;
			return this;
		}

		public Builder setServerTime(long serverTime) {
			this.serverTime = serverTime;
			this.hasServerTime = true;
			return this;
		}

		public Builder setUserId(int userId) {
			this.userId = userId;
			this.hasUserId = true;
			return this;
		}

		public Builder setUserCash(long userCash) {
			this.userCash = userCash;
			this.hasUserCash = true;
			return this;
		}

		public Builder setIsClanHead(boolean isClanHead) {
			this.isClanHead = isClanHead;
			this.hasIsClanHead = true;
			return this;
		}

		/**
		 * Replaces the post list with the caller's Vector without copying it, as setUserInfoList
		 * does.
		 */
		public Builder setPostList(Vector postList) {
			if (!this.hasPostList) {
				this.hasPostList = true;
			}
			this.postList = postList;
			return this;
		}

		public Builder addElementPostList(allinone.network.data.bin.BINClanPost element) {
			if (!this.hasPostList) {
				this.hasPostList = true;
			}
			this.postList.addElement(element);
			return this;
		}

		/**
		 * Replaces the clan list with the caller's Vector; later addElementClanList calls append
		 * to that Vector.
		 */
		public Builder setClanList(Vector clanList) {
			if (!this.hasClanList) {
				this.hasClanList = true;
			}
			this.clanList = clanList;
			return this;
		}

		public Builder addElementClanList(allinone.network.data.bin.BINClan element) {
			if (!this.hasClanList) {
				this.hasClanList = true;
			}
			this.clanList.addElement(element);
			return this;
		}

		/**
		 * Each call creates a new message, but all messages built from one Builder share its three
		 * list Vectors.
		 */
		public BINClanResponse build() {
			return new BINClanResponse(this);
		}
	}
}
