/*
 * Represents a message with three required fields: the strings num and content and the int value.
 * It converts the message to and from the protobuf encoding of the jarlehansen javame library.
 * Callers fill a Builder from newBuilder and call build, whose constructor rejects a builder
 * missing any field. The parse methods reach the same constructor by reading tagged fields into a
 * fresh Builder. computeSize and writeFields cover the same three fields in field-number order, so
 * the reported size matches what is written.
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

public final class BINSms extends AbstractOutputWriter
{
	// Fields used with builder pattern
	private final String num;
	private final String content;
	private final int value;
	
	// Field numbers
	private static final int fieldNumberNum = 1;
	private static final int fieldNumberContent = 2;
	private static final int fieldNumberValue = 3;
	
	// Unknown tag handler
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	public static Builder newBuilder()
	{
		return new Builder();
	}
	
	/**
	 * The Builder keeps a has-flag beside each value because an unset int still reads as 0.
	 * Calling a setter twice keeps the last value.
	 */
	public static class Builder
	{
		private boolean hasNum = false;
		private String num;
		private boolean hasContent = false;
		private String content;
		private boolean hasValue = false;
		private int value;

		private Builder()
		{
		}

		public Builder setNum(String num)
		{
			this.num = num;
			hasNum = true;
			return this;
		}
		
		public Builder setContent(String content)
		{
			this.content = content;
			hasContent = true;
			return this;
		}
		
		public Builder setValue(int value)
		{
			this.value = value;
			hasValue = true;
			return this;
		}
		
		public BINSms build()
		{
			return new BINSms(this);
		}
	}

	private BINSms(Builder builder)
	{
		// All three fields are required, so skipping any setter throws. For example, a builder
		// given only num and content fails with text ending " num:true content:true value:false".
		// A setter called with null still sets its flag, so a null string passes this check.
		if (!builder.hasNum || !builder.hasContent || !builder.hasValue) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
			+ " num:" + builder.hasNum 
			+ " content:" + builder.hasContent 
			+ " value:" + builder.hasValue 
			);
		}

		this.num = builder.num;
		this.content = builder.content;
		this.value = builder.value;
	}
	
	// Getters
	public String getNum()
	{
		return num;
	}
	
	public String getContent()
	{
		return content;
	}
	
	public int getValue()
	{
		return value;
	}
	
	public String toString()
	{
		String retValue = "";
		retValue += getClass().getName() + "(";
		retValue += "num = " + num + "   ";
		retValue += "content = " + content + "   ";
		retValue += "value = " + value + "   ";
		retValue += ")";
		return retValue;
	}

	public int computeSize()
	{
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberNum, num);

		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberContent, content);

		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberValue, value);

		return totalSize += computeNestedMessageSize();
	}
	
	private int computeNestedMessageSize()
	{
		

		return 0;
	}

	/**
	 * Must write exactly the fields computeSize counts, under the same field numbers, or a length
	 * taken from computeSize would disagree with the bytes written.
	 */
	public void writeFields(OutputWriter output) throws IOException
	{
		output.writeString(fieldNumberNum, num);
		output.writeString(fieldNumberContent, content);
		output.writeInt(fieldNumberValue, value);
	}

	// Merges the input fields into the builder object
	static BINSms parseFields(InputReader input) throws IOException
	{
		int nextFieldNumber = getNextFieldNumber(input);

		Builder builder = newBuilder();
		// Reading continues while the reader reports a positive field number. Fields may arrive in
		// any order, and a repeated field overwrites the earlier value in the builder. The closing
		// build call enforces the required fields, so incomplete input ends in
		// UninitializedMessageException rather than a partial object.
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

		// The private constants can serve as case labels because static final ints initialised
		// with literals are compile-time constants. Returning false tells parseFields to hand the
		// field back to the reader.
		switch (fieldNumber) {
			case fieldNumberNum:
				builder.setNum(input.readString(fieldNumber));
				break;

			case fieldNumberContent:
				builder.setContent(input.readString(fieldNumber));
				break;

			case fieldNumberValue:
				builder.setValue(input.readInt(fieldNumber));
				break;
				
			default:
				fieldFound = false;
				break;
		}

		return fieldFound;
	}
	
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
	{
		// The handler is static, so replacing it changes every later parse of this class, not just
		// one call.
		BINSms.unknownTagHandler = unknownTagHandler;
	}

	public static BINSms parseFrom(byte[] data) throws IOException
	{
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINSms parseFrom(InputStream inputStream) throws IOException
	{
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINSms parseDelimitedFrom(InputStream inputStream) throws IOException
	{
		// The length prefix is read first. The parse then runs over a stream limited to that many
		// bytes, so one message can be taken from a stream that carries several in sequence.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}
}
