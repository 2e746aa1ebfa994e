/*
 * Carries two required integers, start and len, and converts them to and from the protobuf wire
 * form with the javame protobuf library. Values are set on a Builder, and build() passes them to
 * the private constructor, which throws unless both were set. computeSize and writeFields always
 * include both fields. parseFrom or parseDelimitedFrom run parseFields, which hands each field
 * number to populateBuilderWithField and skips unknown ones. Every parse uses the one static
 * unknownTagHandler.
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

public final class BINGetAvatarListRequest extends AbstractOutputWriter
{
	//============================ Attributes ====================================

	private final static int fieldNumberStart = 1;
	private final static int fieldNumberLen = 2;
	/**
	 * Shared by all parses; setUnknownTagHandler changes it for every later parse.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	/**
	 * No has-flags are kept here because the constructor guarantees both fields were set.
	 */
	private final int start;
	private final int len;

	//============================ Constructors ==================================

	public static Builder newBuilder()
	{
		return new Builder();
	}

	private BINGetAvatarListRequest(Builder builder)
	{
		// Example: newBuilder().setStart(0).build() throws with a message ending start:true
		// len:false, since hasLen stays false.
		if(!(builder.hasStart && builder.hasLen)) 
		{
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
													+ " start:" + builder.hasStart 
													 + " len:" + builder.hasLen 
			 										);
		}
		this.start = builder.start;
		this.len = builder.len;	
	}

	//============================ Public Methods ==========================================

	
	public int getStart()
	{
		return start;
	}
	
	
	public int getLen()
	{
		return len;
	}
	
	
	
	public String toString()
	{
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		// Both values are printed unconditionally, so start 10 and len 20 give the class name
		// followed by (start = 10   len = 20   ).
		retValue += "start = " + this.start + "   ";
		retValue += "len = " + this.len + "   ";
		retValue += ")";

		return retValue;
	}

	//============================ Public Methods AbstractOutputWriter ==========================================

	public int computeSize()
	{
		int totalSize = 0;

		// Both ints are always counted, even when 0, matching writeFields, which writes both
		// unconditionally.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberStart, this.start);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLen, this.len);
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	/**
	 * Always 0, since this message has no nested or repeated fields.
	 */
	private int computeNestedMessageSize()
	{
		int messageSize = 0;

		return messageSize;
	}

	public void writeFields(OutputWriter writer) throws IOException
	{
		writer.writeInt(fieldNumberStart, this.start);
		writer.writeInt(fieldNumberLen, this.len);
	}

	//============================ Parsing ==================================

	/**
	 * Merges the fields from the inputReader into a message builder.
	 * @param inputReader inputReader with data
	 * @return parsed message
	 * @throws java.io.IOException
	 */
	static BINGetAvatarListRequest parseFields(InputReader inputReader) throws IOException
	{
		// Initialise the next field number in the input stream
		int nextFieldNumber = getNextFieldNumber(inputReader);

		// initialise 
		Builder builder = BINGetAvatarListRequest.newBuilder();

		// Parse all fields
		while (nextFieldNumber > 0)
		{
			// A repeated start or len in the input overwrites the earlier value through the
			// setter.
			final boolean boolMatchedField = populateBuilderWithField(inputReader, builder, nextFieldNumber);

			if (!boolMatchedField)
			{
				// Unknown field: read past its content
				inputReader.getPreviousTagDataTypeAndReadContent();
			}

			// Get the next field number. 0 indicates the end
			nextFieldNumber = getNextFieldNumber(inputReader);
		}

		// If the input lacked either field, for example only field 1, build() throws
		// UninitializedMessageException here.
		return builder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException
	{
		return inputReader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int nextFieldNumber) throws IOException
	{
		boolean boolMatchedField = true;

		switch (nextFieldNumber)
		{
			case fieldNumberStart:
				builder.setStart(inputReader.readInt(nextFieldNumber));
				break;
			case fieldNumberLen:
				builder.setLen(inputReader.readInt(nextFieldNumber));
				break;
			default:
				boolMatchedField = false;
		}

		return boolMatchedField;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
	{
		BINGetAvatarListRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINGetAvatarListRequest parseFrom(byte[] byteArray) throws IOException
	{
		return parseFields(new InputReader(byteArray, unknownTagHandler));
	}

	public static BINGetAvatarListRequest parseFrom(InputStream inputStream) throws IOException
	{
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINGetAvatarListRequest parseDelimitedFrom(InputStream inputStream) throws IOException
	{
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		// Reads the length prefix first, then confines parsing to that many bytes.
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}

	//============================ Builder ==================================

	public static class Builder
	{
		private int start;
		private int len;
		/**
		 * Checked by the constructor; a value of 0 set explicitly still marks the field present.
		 */
		private boolean hasStart = false;
		private boolean hasLen = false;

		private Builder()
		{

		}
		
		public Builder setStart(int start)
		{
			this.start = start;
			this.hasStart = true;
			return this;
		}
		
		public Builder setLen(int len)
		{
			this.len = len;
			this.hasLen = true;
			return this;
		}
		
		public BINGetAvatarListRequest build()
		{
			return new BINGetAvatarListRequest(this);
		}
	}
}
