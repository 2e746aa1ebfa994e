/*
 * Carries a required boolean code, an optional message string, a list of BINPost entries and an
 * optional long serverTime, and converts them to and from the protobuf wire format. Only code is
 * enforced by the constructor; message and serverTime keep presence flags that toString,
 * computeSize and writeFields consult before including them. The post list is always written, as
 * field 3 with element type 8. During parsing, each encoded post is decoded by giving a fresh
 * InputReader over its bytes to BINPost.populateBuilderWithField. Parsing enters through a
 * parseFrom variant, runs through parseFields and ends in Builder.build.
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

public final class BINGetPostListResponse extends AbstractOutputWriter {
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberPostList = 3;
	private static final int fieldNumberServerTime = 4;

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	private final boolean code;
	private final String message;
	private final boolean hasMessage;
	/**
	 * The constructor stores the builder's own Vector rather than a copy, so posts added to that
	 * builder afterwards also appear in this object.
	 */
	private final Vector postList;
	private final long serverTime;
	private final boolean hasServerTime;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINGetPostListResponse(Builder builder) {
		// Only code is checked, so a reply without field 1 throws here even if every other field
		// was read.
		if (!builder.hasCode) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" +  builder.hasCode);
		}

		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
		this.postList = builder.postList;
		this.serverTime = builder.serverTime;
		this.hasServerTime = builder.hasServerTime;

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

	public Vector getPostList() {
		return postList;
	}


	public long getServerTime() {
		return serverTime;
	}

	public boolean hasServerTime() {
		return hasServerTime;
	}


	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "code = " + code + "   ";
		if (hasMessage) {
			retValue += "message = " + message + "   ";

		}
		// Printed whether or not it has entries; the builder starts with an empty Vector, so an
		// untouched list prints as [].
		retValue += "postList = " + postList + "   ";
		if (hasServerTime) {
			retValue += "serverTime = " + serverTime + "   ";

		}

		return retValue + ")";
	}

	public int computeSize() {
		int totalSize = 0;

		// The literals 1, 2 and 4 must match the fieldNumber constants. The list's bytes are added
		// separately by computeNestedMessageSize.
		totalSize += ComputeSizeUtil.computeBooleanSize(1, code);
		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(2, message);
		}
		if (hasServerTime) {
			totalSize += ComputeSizeUtil.computeLongSize(4, serverTime);
		}

		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;

		// 8 is the list element type for nested messages
		totalSize += ComputeSizeUtil.computeListSize(3, 8, postList);

		return totalSize;
	}


	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeBoolean(1, code);
		if (hasMessage) {
			outputWriter.writeString(2, message);
		}
		// Written between message and serverTime so the output follows field-number order. The
		// same 3 and 8 appear in computeNestedMessageSize and must stay in step with these.
		outputWriter.writeList(3, 8, postList);
		if (hasServerTime) {
			outputWriter.writeLong(4, serverTime);
		}

	}

	//----- Parsing functionality
	static BINGetPostListResponse parseFields(InputReader input) throws IOException {
		// Loops until the reader returns a field number of zero or less. Unknown fields are
		// skipped, and repeated scalar fields keep their last value.
		int tag = getNextFieldNumber(input);
		Builder builder = BINGetPostListResponse.newBuilder();
		while (tag > 0) {
			boolean isFieldPopulated = populateBuilderWithField(input, builder, tag);
			if (!isFieldPopulated) {
				//If it is an unknown tag the data has to be read before the next tag
				input.getPreviousTagDataTypeAndReadContent();
			}
			tag = getNextFieldNumber(input);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader input) throws IOException {
		return input.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader input, Builder builder, int tag) throws IOException {
		boolean isFieldPopulated = true;
		switch (tag) {
			case fieldNumberCode:
				builder.setCode(input.readBoolean(tag));
				break;
			case fieldNumberMessage:
				builder.setMessage(input.readString(tag));
				break;
			case fieldNumberPostList:
				// readMessages yields one raw byte array per post. Each array is decoded on its
				// own below and appended in order, so posts keep their wire order.
				Vector vcPostList = input.readMessages(fieldNumberPostList);
				for (int i = 0; i < vcPostList.size(); i++) {
					byte[] eachBinData = (byte[]) vcPostList.elementAt(i);

					BINPost.Builder builderPostList = BINPost.newBuilder();

					// The nested reader uses this class's unknown-tag handler, not one set on
					// BINPost.
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					boolean innerIsFieldPopulated = true;
					int nestedFieldPostList = -1;

					// Runs until BINPost.populateBuilderWithField reports a field number it did
					// not populate; that number ends decoding of this post, and no more of its
					// bytes are read.
					while (innerIsFieldPopulated) {
						nestedFieldPostList = getNextFieldNumber(innerInputReader);
						innerIsFieldPopulated = BINPost.populateBuilderWithField(innerInputReader, builderPostList, nestedFieldPostList);
					}
					// Any exception from BINPost's build propagates out of this method and aborts
					// parsing of the whole response.
					builder.addElementPostList(builderPostList.build());

				}
				break;
			case fieldNumberServerTime:
				builder.setServerTime(input.readLong(tag));
				break;

			default:
				isFieldPopulated = false;
		}
		return isFieldPopulated;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINGetPostListResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINGetPostListResponse parseFrom(byte[] buffer) throws IOException {
		return parseFields(new InputReader(buffer, unknownTagHandler));
	}

	public static BINGetPostListResponse parseFrom(InputStream input) throws IOException {
		return parseFields(new InputReader(input, unknownTagHandler));
	}

	public static BINGetPostListResponse parseDelimitedFrom(InputStream input) throws IOException {
		int messageSize = DelimitedSizeUtil.readDelimitedSize(input);
		return parseFields(new InputReader(new DelimitedInputStream(input, messageSize), unknownTagHandler));
	}

	public static class Builder {
		private boolean code;
		private boolean hasCode = false;

		private String message;
		private boolean hasMessage = false;

		private Vector postList = new Vector();
		private boolean hasPostList = false;

		private long serverTime;
		private boolean hasServerTime = false;



		private Builder() {

		}

		public Builder setCode(boolean i) {
			this.code = i;
			hasCode = true;
			return this;
		}

		public Builder setMessage(String i) {
			this.message = i;
			hasMessage = true;
			return this;
		}

		/**
		 * Replaces the list outright, dropping any posts added earlier through addElementPostList.
		 */
		public Builder setPostList(Vector i) {
			if (!hasPostList) {
				hasPostList = true;
			}
			this.postList = i;
			return this;
		}

		/**
		 * Appends to whatever Vector is current; after setPostList that is the caller's own
		 * Vector, so the caller sees the new element.
		 */
		public Builder addElementPostList(BINPost i) {
			if (!hasPostList) {
				hasPostList = true;
			}
			this.postList.addElement(i);
			return this;
		}

		public Builder setServerTime(long i) {
			this.serverTime = i;
			hasServerTime = true;
			return this;
		}


		public BINGetPostListResponse build() {
			return new BINGetPostListResponse(this);
		}
	}

}
