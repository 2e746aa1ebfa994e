/*
 * Represents a request carrying one required int32 field, avatarId, and converts it to and from
 * protobuf wire format. A Builder records the value and whether it was set, and build() rejects a
 * Builder without it. computeSize and writeFields both handle field 1 unconditionally, and
 * parseFields reads tags into a fresh Builder until the reader reports no more fields, passing
 * over unknown ones.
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

public final class BINBuyAvatarRequest extends AbstractOutputWriter {

	/**
	 * Static and shared by all parses of this class; setUnknownTagHandler swaps it for every later
	 * parseFrom and parseDelimitedFrom call.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static Builder newBuilder() {
		return new Builder();
	}

	// Fields
	private final int /* int32 */avatarId;
	/**
	 * Must match case 1 in populateBuilderWithField, or written requests would not parse back into
	 * avatarId.
	 */
	private static final int fieldNumberAvatarId = 1;

	// Constructors
	private BINBuyAvatarRequest(final Builder builder) {

		// Parsing input that lacks field 1 reaches this check and throws, so any request that
		// exists has an avatarId, even if it is 0.
		if (!builder.hasAvatarId) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message), "
							+ " avatarId:" + builder.hasAvatarId);
		}

		this.avatarId = builder.avatarId;
		
	}

	// Getters
	public int getAvatarId() {
		// There is no has-method because the constructor guarantees presence.
		return avatarId;
	}
	
	// Others
	public String toString() {
		String retValue = "";
		retValue = retValue + getClass().getName() + "(";
		retValue = retValue + "avatarId = " + avatarId + "   ";
		retValue = retValue + ")";
		return retValue;
	}

	// Size
	public int computeSize() {
		int totalSize = 0;

		// Always counted because avatarId is required; a value of 0 is still sized and written,
		// unlike an unset optional field.
		totalSize = totalSize + ComputeSizeUtil.computeIntSize(fieldNumberAvatarId, avatarId);
		
		totalSize = totalSize + computeNestedMessageSize();

		return totalSize;
	}

	// Used by computeSize()
	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}

	// Methods
	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeInt(fieldNumberAvatarId, avatarId);
		
	}

	// Parsers
	static BINBuyAvatarRequest parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		BINBuyAvatarRequest.Builder builder = newBuilder();

		// Stops on a field number of 0 or less; a repeated field 1 leaves the last value read.
		while (fieldNumber > 0) {
			if (!populateBuilderWithField(inputReader, builder, fieldNumber)) {
				// No fields intercepted by populateBuilderWithField(..), so remove
				// tag and content
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}

		BINBuyAvatarRequest parsedMessage = builder.build();
		return parsedMessage;
	}

	// Get field number
	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}

	// Set value to field based on fieldnumber
	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber)
			throws IOException {
		boolean isFieldPopulated = true;

		switch (fieldNumber) {
		case 1:
			builder.setAvatarId(inputReader.readInt(fieldNumber));
			break;
		default:
			isFieldPopulated = false;
			break;
		}

		return isFieldPopulated;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINBuyAvatarRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINBuyAvatarRequest parseFrom(byte[] protobuf) throws IOException {
		InputReader inputReader = new InputReader(protobuf, unknownTagHandler);
		return parseFields(inputReader);
	}

	public static BINBuyAvatarRequest parseFrom(InputStream inputStream) throws IOException {
		InputReader inputReader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(inputReader);
	}

	public static BINBuyAvatarRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, size);
		InputReader inputReader = new InputReader(delimitedInputStream, unknownTagHandler);
		return parseFields(inputReader);
	}

	// Builder
	public static class Builder {
		private int avatarId;
		/**
		 * Stays false until setAvatarId runs; the constructor reads it to decide whether to throw.
		 */
		private boolean hasAvatarId = false;;

		private Builder() {
		}

		public Builder setAvatarId(int value) {
			avatarId = value;
			hasAvatarId = true;
			return this;
		}

		// Build the protobuf object
		public BINBuyAvatarRequest build() {
			return new BINBuyAvatarRequest(this);
		}
	}
}
