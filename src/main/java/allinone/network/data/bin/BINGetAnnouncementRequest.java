/*
 * Represents a request carrying one optional integer readId and converts it to and from the
 * protobuf wire form with the javame protobuf library. A Builder collects the value, and build()
 * hands it to the private constructor. Output goes through computeSize and writeFields. Input goes
 * through parseFrom or parseDelimitedFrom into parseFields, which passes each field number to
 * populateBuilderWithField and skips the rest. No field is required, so an empty payload parses to
 * a message with hasReadId false.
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

public final class BINGetAnnouncementRequest extends AbstractOutputWriter
{
	//============================ Attributes ====================================

	private final static int fieldNumberReadId = 1;
	/**
	 * Shared by all parses of this class; setUnknownTagHandler swaps it for every later parse.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	private final int readId;
	/**
	 * Distinguishes an absent readId from one set to 0, since getReadId returns 0 in both cases.
	 */
	private final boolean hasReadId;

	//============================ Constructors ==================================

	public static Builder newBuilder()
	{
		return new Builder();
	}

	/**
	 * No field is required, so construction only copies the value and its flag and cannot fail.
	 */
	private BINGetAnnouncementRequest(Builder builder)
	{
		this.readId = builder.readId;
		this.hasReadId = builder.hasReadId;	
	}

	//============================ Public Methods ==========================================

	
	public int getReadId()
	{
		return readId;
	}
	
	public boolean hasReadId()
	{
		return hasReadId;
	}	
	
	
	/**
	 * With no readId set, this prints just the class name followed by ().
	 */
	public String toString()
	{
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		if (hasReadId) 
		{
		retValue += "readId = " + this.readId + "   ";
		}
		retValue += ")";

		return retValue;
	}

	//============================ Public Methods AbstractOutputWriter ==========================================

	public int computeSize()
	{
		int totalSize = 0;

		// readId is sized and written only when set, keeping computeSize in step with writeFields;
		// an unset request therefore has size 0 and writes nothing.
		if (hasReadId) 
		{
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberReadId, this.readId);
		}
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
		if (hasReadId) 
		{
		writer.writeInt(fieldNumberReadId, this.readId);
		}
	}

	//============================ Parsing ==================================

	/**
	 * Merges the fields from the inputReader into a message builder.
	 * @param inputReader inputReader with data
	 * @return parsed message
	 * @throws java.io.IOException
	 */
	static BINGetAnnouncementRequest parseFields(InputReader inputReader) throws IOException
	{
		// Initialise the next field number in the input stream
		int nextFieldNumber = getNextFieldNumber(inputReader);

		// initialise 
		Builder builder = BINGetAnnouncementRequest.newBuilder();

		// Parse all fields
		while (nextFieldNumber > 0)
		{
			// A second readId in the input overwrites the first, because setReadId keeps only the
			// last value.
			final boolean boolMatchedField = populateBuilderWithField(inputReader, builder, nextFieldNumber);

			if (!boolMatchedField)
			{
				// Unknown field: read past its content
				inputReader.getPreviousTagDataTypeAndReadContent();
			}

			// Get the next field number. 0 indicates the end
			nextFieldNumber = getNextFieldNumber(inputReader);
		}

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
			case fieldNumberReadId:
				builder.setReadId(inputReader.readInt(nextFieldNumber));
				break;
			default:
				// false makes parseFields skip the field's content.
				boolMatchedField = false;
		}

		return boolMatchedField;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
	{
		BINGetAnnouncementRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINGetAnnouncementRequest parseFrom(byte[] byteArray) throws IOException
	{
		return parseFields(new InputReader(byteArray, unknownTagHandler));
	}

	public static BINGetAnnouncementRequest parseFrom(InputStream inputStream) throws IOException
	{
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINGetAnnouncementRequest parseDelimitedFrom(InputStream inputStream) throws IOException
	{
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		// Reads the length prefix, then limits parsing to that many bytes of the stream.
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}

	//============================ Builder ==================================

	public static class Builder
	{
		private int readId;
		private boolean hasReadId = false;

		private Builder()
		{

		}
		
		/**
		 * Sets hasReadId as well, so an explicit 0 is still written and reported as present.
		 */
		public Builder setReadId(int readId)
		{
			this.readId = readId;
			this.hasReadId = true;
			return this;
		}
		
		public BINGetAnnouncementRequest build()
		{
			return new BINGetAnnouncementRequest(this);
		}
	}
}
