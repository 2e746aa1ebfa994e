/*
 * Holds a zone-entry reply made of a required boolean code, an optional text message and a list of
 * BINRoom entries, and converts it to and from the protobuf wire form with the javame protobuf
 * library. Values go into a Builder, and build() runs the private constructor, which rejects a
 * missing code. For output, computeSize and writeFields must agree field by field. For input,
 * parseFrom or parseDelimitedFrom feed parseFields, which hands each field number to
 * populateBuilderWithField. Every outer and nested room reader uses the one static
 * unknownTagHandler.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class BINEnterZoneResponse extends AbstractOutputWriter
{
	//============================ Attributes ====================================

	private final static int fieldNumberCode = 1;
	private final static int fieldNumberMessage = 2;
	private final static int fieldNumberChannelList = 3;
	/**
	 * Shared by every parse of this class, including the inner readers built for each room, so
	 * replacing it through setUnknownTagHandler changes all later parses at once.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	private final boolean code;
	private final String message;
	/**
	 * Records whether field 2 was set, since message alone cannot tell an absent field from a set
	 * value; computeSize, writeFields and toString all consult it.
	 */
	private final boolean hasMessage;
	private final Vector channelList;

	//============================ Constructors ==================================

	public static Builder newBuilder()
	{
		return new Builder();
	}

	/**
	 * Only code is checked: a builder or parsed payload that never supplied field 1 fails here
	 * with UninitializedMessageException, while a missing message or an empty room list is
	 * accepted.
	 */
	private BINEnterZoneResponse(Builder builder)
	{
		if(!(builder.hasCode)) 
		{
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
													+ " code:" + builder.hasCode 
			 										);
		}
		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
		// The Vector is taken by reference, not copied, so rooms added to the same Builder after
		// build() also appear in this message's list.
		this.channelList = builder.channelList;	
	}

	//============================ Public Methods ==========================================

	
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
	
	public Vector getChannelList()
	{
		return channelList;
	}

	
	/**
	 * For code true, no message and no rooms this yields the class name followed by (code = true
	 * channelList = []   ), because message is printed only when hasMessage is set.
	 */
	public String toString()
	{
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		retValue += "code = " + this.code + "   ";
		if (hasMessage) 
		{
		retValue += "message = " + this.message + "   ";
		}
		retValue += "channelList = " + this.channelList + "   ";
		retValue += ")";

		return retValue;
	}

	//============================ Public Methods AbstractOutputWriter ==========================================

	public int computeSize()
	{
		int totalSize = 0;

		// code is always counted because it is required, and message only when hasMessage,
		// mirroring writeFields so the computed size matches the bytes actually written.
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, this.code);
		
		if (hasMessage) 
		{
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, this.message);
		}
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	/**
	 * The literal 8 passed here must match the one given to writer.writeList, or computeSize and
	 * writeFields would disagree about the list.
	 */
	private int computeNestedMessageSize()
	{
		int messageSize = 0;

		// channelList holds BINRoom messages
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberChannelList, 8, this.channelList);
		
		return messageSize;
	}

	public void writeFields(OutputWriter writer) throws IOException
	{
		writer.writeBoolean(fieldNumberCode, this.code);

		if (hasMessage) 
		{
		writer.writeString(fieldNumberMessage, this.message);
		}
		// writeList is called unconditionally, with the same field number and literal as the size
		// calculation.
		writer.writeList(fieldNumberChannelList, 8, this.channelList);
	}

	//============================ Parsing ==================================

	/**
	 * Merges the fields from the inputReader into a message builder.
	 * @param inputReader inputReader with data
	 * @return parsed message
	 * @throws java.io.IOException
	 */
	static BINEnterZoneResponse parseFields(InputReader inputReader) throws IOException
	{
		// Initialise the next field number in the input stream
		int nextFieldNumber = getNextFieldNumber(inputReader);

		// initialise 
		Builder builder = BINEnterZoneResponse.newBuilder();

		// Parse all fields
		while (nextFieldNumber > 0)
		{
			// A repeated field 2 replaces the earlier message because setMessage overwrites,
			// whereas field 3 appends rooms to the builder's list.
			final boolean boolMatchedField = populateBuilderWithField(inputReader, builder, nextFieldNumber);

			if (!boolMatchedField)
			{
				// Unknown field: read past its content
				inputReader.getPreviousTagDataTypeAndReadContent();
			}

			// Get the next field number. 0 indicates the end
			nextFieldNumber = getNextFieldNumber(inputReader);
		}

		// build() runs the required-field check, so a payload lacking field 1 throws
		// UninitializedMessageException even after all its bytes were read.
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
			case fieldNumberCode:
				builder.setCode(inputReader.readBoolean(nextFieldNumber));
				break;
			case fieldNumberMessage:
				builder.setMessage(inputReader.readString(nextFieldNumber));
				break;
			case fieldNumberChannelList:
				// Read binary representation
				Vector vcChannelList = inputReader.readMessages(fieldNumberChannelList);
				// Each element of the returned Vector is the raw byte array of one room, decoded
				// with its own InputReader using this class's handler.
				for (int i=0; i<vcChannelList.size(); ++i)
				{ 
					byte[] eachBinData = (byte[])vcChannelList.elementAt(i);
					// Read and populate the message builder
					BINRoom.Builder builderChannelList = BINRoom.newBuilder();
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					boolean boolChannelList = true;
					// Runs until BINRoom.populateBuilderWithField returns false, so reading one
					// room stops at the first field number that call does not match; unlike
					// parseFields, that field is not skipped.
					while (boolChannelList)
					{
						int nestedField = getNextFieldNumber(innerInputReader);

						boolChannelList = BINRoom.populateBuilderWithField(innerInputReader, builderChannelList, nestedField);

					}
	
					// add the field in the builder.
					builder.addElementChannelList(builderChannelList.build());
				}
				break;
			default:
				// Returning false tells parseFields to skip this field's content.
				boolMatchedField = false;
		}

		return boolMatchedField;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
	{
		BINEnterZoneResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINEnterZoneResponse parseFrom(byte[] byteArray) throws IOException
	{
		return parseFields(new InputReader(byteArray, unknownTagHandler));
	}

	public static BINEnterZoneResponse parseFrom(InputStream inputStream) throws IOException
	{
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINEnterZoneResponse parseDelimitedFrom(InputStream inputStream) throws IOException
	{
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		// The length prefix is read first and DelimitedInputStream confines parsing to that many
		// bytes, so the parse does not run into whatever follows on the stream.
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}

	//============================ Builder ==================================

	public static class Builder
	{
		private boolean code;
		private String message;
		private boolean hasCode = false;
		private boolean hasMessage = false;
		/**
		 * Starts as an empty Vector, so a message built without rooms still hands a list to
		 * computeSize and writeFields.
		 */
		private Vector channelList = new Vector();
		private boolean hasChannelList = false;

		private Builder()
		{

		}
		
		public Builder setCode(boolean code)
		{
			this.code = code;
			this.hasCode = true;
			return this;
		}
		
		public Builder setMessage(String message)
		{
			this.message = message;
			this.hasMessage = true;
			return this;
		}
		
		/**
		 * Replaces the whole list with the caller's Vector, dropping rooms added before; later
		 * addElementChannelList calls append to that Vector.
		 */
		public Builder setChannelList(Vector channelList)
		{
		    if (!hasChannelList) 
		    {
		    hasChannelList = true;
		    }

		    this.channelList = channelList;
			
			return this;
		}
		public Builder addElementChannelList(BINRoom elementChannelList)
		{
		    if (!hasChannelList) 
		    {
		    hasChannelList = true;
		    }

		    this.channelList.addElement(elementChannelList);
			
			return this;
		}
		
		public BINEnterZoneResponse build()
		{
			return new BINEnterZoneResponse(this);
		}
	}
}
