/*
 * Carries a required boolean code plus an optional string message and an optional int countTime,
 * and converts them to and from the library's protobuf encoding. Each optional field keeps a
 * has-flag copied from the Builder. toString, computeSize and writeFields include message or
 * countTime only when its flag is set, so an unset field is neither printed, sized nor written.
 * Parsing fills a fresh Builder from tagged fields and ends in the same constructor, which
 * requires only code.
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

public final class BINStartResponse extends AbstractOutputWriter
{
	// Fields used with builder pattern
	private final boolean code;
	private final String message;
	/**
	 * Copied from the builder so callers can tell an absent message apart; getMessage alone
	 * returns null when it was never set.
	 */
	private final boolean hasMessage;
	private final int countTime;
	/**
	 * Needed because getCountTime returns 0 both when countTime was set to 0 and when it is
	 * absent.
	 */
	private final boolean hasCountTime;
	
	// Field numbers
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberCountTime = 3;
	
	// Unknown tag handler
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	public static Builder newBuilder()
	{
		return new Builder();
	}
	
	public static class Builder
	{
		private boolean hasCode = false;
		private boolean code;
		private boolean hasMessage = false;
		private String message;
		private boolean hasCountTime = false;
		private int countTime;

		private Builder()
		{
		}

		public Builder setCode(boolean value)
		{
			this.code = value;
			hasCode = true;
			return this;
		}
		
		public Builder setMessage(String value)
		{
			this.message = value;
			hasMessage = true;
			return this;
		}
		
		public Builder setCountTime(int value)
		{
			this.countTime = value;
			hasCountTime = true;
			return this;
		}
		
		public BINStartResponse build()
		{
			return new BINStartResponse(this);
		}
	}

	private BINStartResponse(Builder builder)
	{
		// Only code is checked. A builder given just setCode(false) builds, with message null,
		// countTime 0 and both has-flags false.
		if (!builder.hasCode) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
			+ " code:" + builder.hasCode 
			);
		}

		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
		this.countTime = builder.countTime;
		this.hasCountTime = builder.hasCountTime;
	}
	
	// Getters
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
	
	public int getCountTime()
	{
		return countTime;
	}
	
	public boolean hasCountTime()
	{
		return hasCountTime;
	}
	
	public String toString()
	{
		String retValue = "";
		retValue += getClass().getName() + "(";
		retValue += "code = " + code + "   ";
		// Example: code true with countTime 5 and no message gives the class name followed by
		// "(code = true   countTime = 5   )".
		if (hasMessage) {
			retValue += "message = " + message + "   ";
		}
		if (hasCountTime) {
			retValue += "countTime = " + countTime + "   ";
		}
		
		retValue += ")";
		return retValue;
	}

	public int computeSize()
	{
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);

		// These conditions mirror writeFields. If one side tested a flag the other did not, the
		// computed size would not match the bytes written.
		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		}

		if (hasCountTime) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberCountTime, countTime);
		}

		return totalSize += computeNestedMessageSize();
	}
	
	private int computeNestedMessageSize()
	{
		

		return 0;
	}

	public void writeFields(OutputWriter output) throws IOException
	{
		output.writeBoolean(fieldNumberCode, code);
		if (hasMessage) {
			output.writeString(fieldNumberMessage, message);
		}
		if (hasCountTime) {
			output.writeInt(fieldNumberCountTime, countTime);
		}
	}

	// Merges the input fields into the builder object
	static BINStartResponse parseFields(InputReader input) throws IOException
	{
		int nextFieldNumber = getNextFieldNumber(input);

		Builder builder = newBuilder();
		// Input without field 1 still has its other fields read, but build then throws. The order
		// of fields in the input does not matter.
		while (nextFieldNumber > 0) {
			if (!populateBuilderWithField(input, builder, nextFieldNumber)) {
				// Skip unknown field
				input.getPreviousTagDataTypeAndReadContent();
			}

			nextFieldNumber = getNextFieldNumber(input);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader input) throws IOException
	{
		return input.getNextFieldNumber();
	}

	/**
	 * Populates the builder with the correct field (based on read field
	 * number).
	 */
	static boolean populateBuilderWithField(InputReader input, Builder builder, int fieldNumber) throws IOException
	{
		boolean fieldFound = true;

		switch (fieldNumber) {
			case BINStartResponse.fieldNumberCode:
				builder.setCode(input.readBoolean(fieldNumber));
				break;

			case BINStartResponse.fieldNumberMessage:
				builder.setMessage(input.readString(fieldNumber));
				break;

			case BINStartResponse.fieldNumberCountTime:
				builder.setCountTime(input.readInt(fieldNumber));
				break;

			default:
				fieldFound = false;
				break;
		}

		return fieldFound;
	}
	
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
	{
		// Static, so the new handler applies to every later parse of this class.
		BINStartResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINStartResponse parseFrom(byte[] data) throws IOException
	{
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINStartResponse parseFrom(InputStream inputStream) throws IOException
	{
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINStartResponse parseDelimitedFrom(InputStream inputStream) throws IOException
	{
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}
}
