/*
 * Carries a restart reply, with a required boolean code and an optional text message, and encodes
 * it with the javame protocol buffers library. The message field keeps a presence flag copied from
 * the Builder, and toString, computeSize and writeFields emit the message only when that flag is
 * set. Parsing runs parseFrom or parseDelimitedFrom into parseFields. That method fills a Builder
 * field by field and finishes with build(), where the required check happens.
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

// 客户端restart返回值
public final class BINReStartResponse extends AbstractOutputWriter
{
	/**
	 * Field numbers 1 and 2 identify code and message on the wire in both directions.
	 */
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;

	// 是否为成功的restart如果没有机器人false,如果有机器人true
	private final boolean code;
	// 如果出错message为错误信息
	private final String message;
	/**
	 * True only when setMessage was called on the builder. When it is false, getMessage returns
	 * null.
	 */
	private final boolean hasMessage;

	public static Builder newBuilder()
	{
		return new Builder();
	}

	private BINReStartResponse(Builder builder)
	{
		if(!(builder.hasCode))
		{
			// Thrown when code is absent; a message alone is not enough to build a reply.
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
		}

		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
	}

	public boolean getCode()
	{
		return code;
	}

	public String getMessage()
	{
		return message;
	}

	public boolean hasMessage()
	{
		return hasMessage;
	}

	@Override
	public String toString()
	{
		String retValue = "";
		retValue += this.getClass().getName() + "(";

		retValue += "code = " + code + "   ";
		if(hasMessage)
		{
			retValue += "message = " + message + "   ";
		}
		return retValue + ")";
	}

	public int computeSize()
	{
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);

		// Skipping an unset message keeps computeSize equal to what writeFields emits. For
		// example, code plus message "err" is 2 bytes for the boolean and 1 tag, 1 length and 3
		// text bytes for the string, 7 in total.
		if(hasMessage)
		{
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);

		}
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	private int computeNestedMessageSize()
	{
		return 0;
	}

	public void writeFields(OutputWriter writer) throws IOException
	{
		writer.writeBoolean(fieldNumberCode, code);

		// Must mirror the condition in computeSize so the reported size matches the bytes written.
		if(hasMessage)
		{
			writer.writeString(fieldNumberMessage, message);
		}
	}

	static BINReStartResponse parseFields(InputReader reader) throws IOException
	{
		int fieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();

		// Fields are taken in whatever order they arrive. The loop ends once the reader gives a
		// field number of zero or less.
		while(fieldNumber > 0)
		{
			boolean fieldFound = populateBuilderWithField(reader, builder, fieldNumber);

			if(!fieldFound)
			{
				// The builder has no place for unknown tags, so they are dropped from a message
				// that is parsed and then written again.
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
				builder.setCode(reader.readBoolean(fieldNumber));
				break;

			case fieldNumberMessage:
				builder.setMessage(reader.readString(fieldNumber));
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
		// Because the field is static, this replaces the handler for every later parse of this
		// class.
		BINReStartResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINReStartResponse parseFrom(byte[] data) throws IOException
	{
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINReStartResponse parseFrom(InputStream inputStream) throws IOException
	{

		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINReStartResponse parseDelimitedFrom(InputStream inputStream) throws IOException
	{
		// The length prefix is read first, so the parse is bounded to one message in a stream that
		// may hold several.
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);

		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}

	public static class Builder
	{
		private boolean code;
		private String message;

		private boolean hasCode = false;
		private boolean hasMessage = false;

		private Builder()
		{
		}

		public Builder setCode(boolean code)
		{
			this.code = code;
			hasCode = true;
			return this;
		}

		public Builder setMessage(String message)
		{
			this.message = message;
			hasMessage = true;
			return this;
		}

		public BINReStartResponse build()
		{
			return new BINReStartResponse(this);
		}
	}

}
