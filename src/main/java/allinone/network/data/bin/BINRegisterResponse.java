/*
 * Carries a registration reply holding a boolean code and a message text, both required. The
 * Builder records which fields were set, and the private constructor throws
 * UninitializedMessageException unless both were. Serialising goes through computeSize and
 * writeFields, which always emit both fields. Parsing reads tags into a fresh Builder via
 * populateBuilderWithField, skips unknown numbers and ends with build, so a decoded reply missing
 * either field is rejected too. Unknown tags go to a static UnknownTagHandler shared across all
 * parses of this class.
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

public final class BINRegisterResponse extends AbstractOutputWriter {
	private final static int fieldNumberCode = 1;
	private final static int fieldNumberMessage = 2;
	
	private final boolean code;
	private final String message;

	
	
	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Setters may be called in any order and repeatedly, with the last value winning, and build
	 * can be called more than once.
	 */
	public static class Builder {
		
		private boolean hasCode = false;
		private boolean hasMessage = false;
		
		private boolean code;
		private String message;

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

		public BINRegisterResponse build() {
			return new BINRegisterResponse(this);
		}
	}

	private BINRegisterResponse(Builder builder) {
		// Example: setCode(true) alone fails with a message ending in message:false, because both
		// fields are required.
		if (!builder.hasCode || !builder.hasMessage) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message), "
							+ " code:" + builder.hasCode 
							+ " message:" + builder.hasMessage);
		}

		this.code = builder.code;
		this.message = builder.message;
	}

	public boolean getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
	

	@Override
	public String toString() {
		// Always shows both fields, since neither can be absent once the object is constructed.
		String retValue = "";
		
		retValue += this.getClass().getName() + "(";
		retValue += "code = " + this.code + "   ";
		retValue += "message = " + this.message + "   ";
		retValue += ")";

		return retValue;
	}

	/**
	 * @see net.jarlehansen.protobuf.javame.AbstractOutputWriter#computeSize()
	 */
	@Override
	public int computeSize() {
		// Must cover exactly what writeFields writes. For example, code takes a one-byte tag plus
		// one byte, 2 in all, and an empty message takes a tag byte plus a zero length byte, 2
		// more.
		int totalSize = 0;
		/* code */
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, this.code);
		/* message */
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, this.message);

		return totalSize + computeNestedMessageSize();
	}

	/**
	 * There are no nested-message fields, so this adds 0.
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
		/* code */
		outputWriter.writeBoolean(fieldNumberCode, this.code);
		/* message */
		outputWriter.writeString(fieldNumberMessage, this.message);
	}
	
	
	/**
	 * Loops until the reader reports no further field, then build enforces that both code and
	 * message arrived.
	 */
	static BINRegisterResponse parseFields(InputReader inputReader) throws IOException {
		// 当返回<=0则表示没有更多的域可以读取
		int fieldNumber = getNextFieldNumber(inputReader);
		BINRegisterResponse.Builder binRegisterResponseBuilder = BINRegisterResponse.newBuilder();

		while (fieldNumber > 0) {
			boolean foundField = populateBuilderWithField(inputReader, binRegisterResponseBuilder, fieldNumber);
			// populateBuilderWithField leaves unknown field numbers unread, so their content is
			// consumed here before the next tag.
			if (!foundField) {
				// Skip unknown fields
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}

		return binRegisterResponseBuilder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}
	
	/**
	 * Returns false without reading for any number other than 1 or 2. A repeated field overwrites
	 * the earlier value.
	 */
	static boolean populateBuilderWithField(InputReader reader, BINRegisterResponse.Builder binRegisterResponseBuilder,
			int fieldNumber) throws IOException {
		boolean foundField = true;

		switch (fieldNumber) {
		case fieldNumberCode:
			binRegisterResponseBuilder.setCode(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberMessage:
			binRegisterResponseBuilder.setMessage(reader.readString(fieldNumber));
			break;
		default:
			foundField = false;
		}

		return foundField;
	}
	
	/**
	 * Affects every later parse of this class, because the static field is read when each
	 * InputReader is made.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINRegisterResponse.unknownTagHandler = unknownTagHandler;
	}

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	
	public static BINRegisterResponse parseFrom(final byte[] data) throws IOException {
		return BINRegisterResponse.parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINRegisterResponse parseFrom(final InputStream inputStream) throws IOException {
		return BINRegisterResponse.parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Reads the length prefix, then bounds parsing to that many bytes so that following data on
	 * the stream remains unread.
	 */
	public static BINRegisterResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		final int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return BINRegisterResponse
				.parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}

}
