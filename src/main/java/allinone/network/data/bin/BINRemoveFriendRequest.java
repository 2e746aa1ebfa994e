/*
 * Carries a request to remove a friend, identified by one required int uid. A Builder collects
 * uid, and the private constructor throws UninitializedMessageException if it was never set.
 * computeSize and writeFields then encode that single field. parseFields decodes tags into a fresh
 * Builder, skipping unknown numbers, and calls build, so decoded input without a uid is rejected
 * as well. Every parse shares one static UnknownTagHandler.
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

public final class BINRemoveFriendRequest extends AbstractOutputWriter {
	private final static int fieldNumberUid = 1;
	
	private final int uid;

	
	
	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * setUid marks uid present even for 0, so an explicit zero passes the required check while a
	 * forgotten call does not.
	 */
	public static class Builder {
		
		private boolean hasUid = false;
		
		private int uid;

		private Builder() {
		}

		public Builder setUid(int uid) {
			this.uid = uid;
			this.hasUid = true;
			return this;
		}

		public BINRemoveFriendRequest build() {
			return new BINRemoveFriendRequest(this);
		}
	}

	private BINRemoveFriendRequest(Builder builder) {
		// Example: newBuilder().build() with no setUid call throws, with the message ending in
		// uid:false.
		if (!builder.hasUid) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message), "
							+ " uid:" + builder.hasUid);
		}

		this.uid = builder.uid;
	}

	public int getUid() {
		return uid;
	}
	

	@Override
	public String toString() {
		String retValue = "";
		
		retValue += this.getClass().getName() + "(";
		retValue += "uid = " + this.uid + "   ";
		retValue += ")";

		return retValue;
	}

	/**
	 * @see net.jarlehansen.protobuf.javame.AbstractOutputWriter#computeSize()
	 */
	@Override
	public int computeSize() {
		// Example: uid 300 encodes as a one-byte tag plus a two-byte varint, so the size is 3.
		// This must stay equal to what writeFields writes.
		int totalSize = 0;
		/* uid */
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, this.uid);

		return totalSize + computeNestedMessageSize();
	}

	/**
	 * There are no nested-message fields, so this always returns 0.
	 */
	private int computeNestedMessageSize() {
		int nestedMessageSize = 0;

		return nestedMessageSize;
	}

	/**
	 * @see net.jarlehansen.protobuf.javame.AbstractOutputWriter#writeFields(net.jarlehansen.protobuf.javame.output.OutputWriter)
	 */
	@Override
	public void writeFields(OutputWriter outputWriter) throws IOException {
		/* uid */
		outputWriter.writeInt(fieldNumberUid, this.uid);
	}
	
	
	/**
	 * Reads fields until the reader reports none left. If uid arrives twice the later value is
	 * kept, and build throws if it never arrives.
	 */
	static BINRemoveFriendRequest parseFields(InputReader inputReader) throws IOException {
		// 当返回<=0则表示没有更多的域可以读取
		int fieldNumber = getNextFieldNumber(inputReader);
		BINRemoveFriendRequest.Builder binRemoveFriendRequestBuilder = BINRemoveFriendRequest.newBuilder();

		while (fieldNumber > 0) {
			boolean foundField = populateBuilderWithField(inputReader, binRemoveFriendRequestBuilder, fieldNumber);
			// Any field other than 1 is skipped here by reading and discarding its content.
			if (!foundField) {
				// Skip unknown fields
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}

		return binRemoveFriendRequestBuilder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}
	
	static boolean populateBuilderWithField(InputReader reader, BINRemoveFriendRequest.Builder binRemoveFriendRequestBuilder,
			int fieldNumber) throws IOException {
		boolean foundField = true;

		switch (fieldNumber) {
		case fieldNumberUid:
			binRemoveFriendRequestBuilder.setUid(reader.readInt(fieldNumber));
			break;
		default:
			foundField = false;
		}

		return foundField;
	}
	
	/**
	 * Replaces the handler for all later parses of this class, as each parse passes the current
	 * static value to its new InputReader.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINRemoveFriendRequest.unknownTagHandler = unknownTagHandler;
	}

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	
	public static BINRemoveFriendRequest parseFrom(final byte[] data) throws IOException {
		return BINRemoveFriendRequest.parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINRemoveFriendRequest parseFrom(final InputStream inputStream) throws IOException {
		return BINRemoveFriendRequest.parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Consumes a length prefix and limits parsing to that many bytes, leaving anything after this
	 * message on the stream.
	 */
	public static BINRemoveFriendRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		final int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return BINRemoveFriendRequest.parseFields(
				new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}

}
