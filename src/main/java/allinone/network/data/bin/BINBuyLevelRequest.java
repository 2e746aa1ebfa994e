/*
 * Represents a request with a single optional int32 level and converts it to and from protobuf
 * wire format. Unlike the other messages here it has no required field, so build() always
 * succeeds. An empty Builder yields a message whose computeSize is 0 and whose writeFields writes
 * nothing. Parsing reads tags into a Builder, sets level from field 1, passes over other numbers
 * and builds at the end.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.io.InputStream;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class BINBuyLevelRequest extends AbstractOutputWriter {

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static Builder newBuilder() {
		return new Builder();
	}

	// Fields
	private final int /* int32 */level;
	private final boolean hasLevel;
	private static final int fieldNumberLevel = 1;

	// Constructors
	private BINBuyLevelRequest(final Builder builder) {

		// There is no required-field check: a Builder without setLevel gives level 0 with hasLevel
		// false.
		this.level = builder.level;
		this.hasLevel = builder.hasLevel;
		
	}

	// Getters
	public int getLevel() {
		return level;
	}

	/**
	 * Tells an absent level from an explicit 0, since getLevel returns 0 in both cases.
	 */
	public boolean hasLevel() {
		return hasLevel;
	}
	
	// Others
	public String toString() {
		String retValue = "";
		retValue = retValue + getClass().getName() + "(";
		// With no level set, the result is just the class name followed by "()".
		if (hasLevel) {
			retValue = retValue + "level = " + level + "   ";
		}
		retValue = retValue + ")";
		return retValue;
	}

	// Size
	public int computeSize() {
		int totalSize = 0;

		// An unset level contributes nothing, so the total can be 0.
		if (hasLevel) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(fieldNumberLevel, level);
		}
		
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
		if (hasLevel) {
			outputWriter.writeInt(fieldNumberLevel, level);
		}
		
	}

	// Parsers
	static BINBuyLevelRequest parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		BINBuyLevelRequest.Builder builder = newBuilder();

		// The loop stops on a field number of 0 or less; if field 1 occurs twice, the later value
		// wins.
		while (fieldNumber > 0) {
			if (!populateBuilderWithField(inputReader, builder, fieldNumber)) {
				// No fields intercepted by populateBuilderWithField(..), so remove
				// tag and content
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}

		// Never throws for a missing field, so input without field 1 still yields a message, with
		// hasLevel false.
		BINBuyLevelRequest parsedMessage = builder.build();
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
			builder.setLevel(inputReader.readInt(fieldNumber));
			break;
		default:
			isFieldPopulated = false;
			break;
		}

		return isFieldPopulated;
	}

	/**
	 * Affects every later parse of this class, since the handler is held in a static field.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINBuyLevelRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINBuyLevelRequest parseFrom(byte[] protobuf) throws IOException {
		InputReader inputReader = new InputReader(protobuf, unknownTagHandler);
		return parseFields(inputReader);
	}

	public static BINBuyLevelRequest parseFrom(InputStream inputStream) throws IOException {
		InputReader inputReader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(inputReader);
	}

	public static BINBuyLevelRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, size);
		InputReader inputReader = new InputReader(delimitedInputStream, unknownTagHandler);
		return parseFields(inputReader);
	}

	// Builder
	public static class Builder {
		private int level;
		private boolean hasLevel = false;;

		private Builder() {
		}

		public Builder setLevel(int value) {
			level = value;
			hasLevel = true;
			return this;
		}

		// Build the protobuf object
		public BINBuyLevelRequest build() {
			return new BINBuyLevelRequest(this);
		}
	}
}
