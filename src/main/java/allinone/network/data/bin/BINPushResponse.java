/*
 * Holds the single required boolean result of a push reply and converts it to and from protocol
 * buffers bytes using the javame library. Builder collects the value, and build() checks that it
 * was set. parseFrom and parseDelimitedFrom both go through parseFields, which reads field numbers
 * until the reader gives one that is not positive, and sends each to populateBuilderWithField.
 * computeSize and writeFields handle the same single field, so they must change together. The
 * unknown tag handler is static and shared by every parse of this class.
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

// 客户端PUSH返回值
public final class BINPushResponse extends AbstractOutputWriter
{
	/**
	 * Wire field number of code. Parsing and writing both key on it, so changing it breaks
	 * compatibility with peers that still use 1.
	 */
	private static final int fieldNumberCode = 1;

	// 如果没有找到房间信息,返回false
	private final boolean code;

	public static Builder newBuilder()
	{
		return new Builder();
	}

	private BINPushResponse(Builder builder)
	{
		if(!(builder.hasCode))
		{
			// Reached when code was never set, including when parsed bytes carry no field 1, so an
			// empty input fails here instead of yielding false.
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
		}

		this.code = builder.code;
	}

	public boolean getCode()
	{
		return code;
	}

	@Override
	public String toString()
	{
		String retValue = "";
		retValue += this.getClass().getName() + "(";

		retValue += "code = " + code + "   ";
		return retValue + ")";
	}

	public int computeSize()
	{
		int totalSize = 0;

		// Under protocol buffers encoding, a boolean on field 1 takes one tag byte and one value
		// byte, so the total here is 2 whatever value code holds.
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);

		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	private int computeNestedMessageSize()
	{
		// Stays 0 because this message has no nested message fields.
		return 0;
	}

	public void writeFields(OutputWriter writer) throws IOException
	{
		writer.writeBoolean(fieldNumberCode, code);

	}

	static BINPushResponse parseFields(InputReader reader) throws IOException
	{
		int fieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();

		while(fieldNumber > 0)
		{
			boolean fieldFound = populateBuilderWithField(reader, builder, fieldNumber);

			if(!fieldFound)
			{
				// A field number this class does not know is not stored. The reader is asked to
				// handle that tag's content before the next field number is requested.
				reader.getPreviousTagDataTypeAndReadContent();

			}

			fieldNumber = getNextFieldNumber(reader);
		}

		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException
	{
		int fieldNumber = reader.getNextFieldNumber();
		return fieldNumber;
	}

	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException
	{
		boolean fieldFound = true;
		switch(fieldNumber)
		{
			case fieldNumberCode:
				// A repeated field 1 calls setCode again, so the last value read wins.
				builder.setCode(reader.readBoolean(fieldNumber));
				break;

			default:
				fieldFound = false;
				break;
		}

		return fieldFound;
	}

	// ---------- Unknown Tag Handler ----------
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Set custom UnknownTagHandler to gain control over how to handle unknown tags. 
	 * Use this method with caution.
	 * 
	 * @param unknownTagHandler UnknownTagHandler implementation
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
	{
		BINPushResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINPushResponse parseFrom(byte[] data) throws IOException
	{
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINPushResponse parseFrom(InputStream inputStream) throws IOException
	{

		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINPushResponse parseDelimitedFrom(InputStream inputStream) throws IOException
	{
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);

		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}

	public static class Builder
	{
		private boolean code;

		private boolean hasCode = false;

		private Builder()
		{
		}

		public Builder setCode(boolean code)
		{
			this.code = code;
			hasCode = true;
			return this;
		}

		public BINPushResponse build()
		{
			return new BINPushResponse(this);
		}
	}

}
