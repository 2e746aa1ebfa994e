/*
 * Holds an announcement reply with a required boolean code, an optional message, a list of
 * BINAnnouncement entries and an optional long serverTime. It converts that data to and from the
 * protobuf wire form with the javame protobuf library. A Builder gathers values, and build() calls
 * the private constructor, which rejects a missing code. computeSize and writeFields must include
 * the same fields under the same has-flags. parseFrom and parseDelimitedFrom feed parseFields, and
 * its populateBuilderWithField decodes each announcement from its own byte array. The outer reader
 * and every inner reader use the one static unknownTagHandler.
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

public final class BINGetAnnouncementResponse extends AbstractOutputWriter
{
	//============================ Attributes ====================================

	private final static int fieldNumberCode = 1;
	private final static int fieldNumberMessage = 2;
	private final static int fieldNumberMsgLis = 3;
	private final static int fieldNumberServerTime = 4;
	/**
	 * Shared by every parse of this class and by the inner announcement readers, so
	 * setUnknownTagHandler affects all of them.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	private final boolean code;
	private final String message;
	private final boolean hasMessage;
	private final Vector msgLis;
	private final long serverTime;
	/**
	 * Tells an absent serverTime from a real 0, since the Builder's field defaults to 0.
	 */
	private final boolean hasServerTime;

	//============================ Constructors ==================================

	public static Builder newBuilder()
	{
		return new Builder();
	}

	private BINGetAnnouncementResponse(Builder builder)
	{
		// Only code is required; message, serverTime and the announcement list may all be missing.
		if(!(builder.hasCode)) 
		{
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
													+ " code:" + builder.hasCode 
			 										);
		}
		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
		// The Vector is shared with the Builder rather than copied, so later additions to that
		// Builder show up here.
		this.msgLis = builder.msgLis;	
		this.serverTime = builder.serverTime;
		this.hasServerTime = builder.hasServerTime;	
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
	
	public Vector getMsgLis()
	{
		return msgLis;
	}
	
	public long getServerTime()
	{
		return serverTime;
	}
	
	public boolean hasServerTime()
	{
		return hasServerTime;
	}	
	
	
	public String toString()
	{
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		retValue += "code = " + this.code + "   ";
		if (hasMessage) 
		{
		retValue += "message = " + this.message + "   ";
		}
		// msgLis is printed unconditionally, so an empty list shows as [], while an absent message
		// or serverTime is left out entirely.
		retValue += "msgLis = " + this.msgLis + "   ";
		if (hasServerTime) 
		{
		retValue += "serverTime = " + this.serverTime + "   ";
		}
		retValue += ")";

		return retValue;
	}

	//============================ Public Methods AbstractOutputWriter ==========================================

	public int computeSize()
	{
		int totalSize = 0;

		// Fields are summed in a different order than writeFields writes them, which does not
		// matter for a total; what must agree is which fields are included.
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, this.code);
		
		if (hasMessage) 
		{
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, this.message);
		}
		if (hasServerTime) 
		{
		totalSize += ComputeSizeUtil.computeLongSize(fieldNumberServerTime, this.serverTime);
		}
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	/**
	 * The literal 8 here must equal the one passed to writer.writeList so the size matches the
	 * written list.
	 */
	private int computeNestedMessageSize()
	{
		int messageSize = 0;

		// msgLis holds BINAnnouncement messages
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberMsgLis, 8, this.msgLis);
		
		return messageSize;
	}

	public void writeFields(OutputWriter writer) throws IOException
	{
		// Fields go out in field-number order 1 to 4, with message and serverTime only when
		// flagged and the list always passed to writeList.
		writer.writeBoolean(fieldNumberCode, this.code);

		if (hasMessage) 
		{
		writer.writeString(fieldNumberMessage, this.message);
		}
		writer.writeList(fieldNumberMsgLis, 8, this.msgLis);

		if (hasServerTime) 
		{
		writer.writeLong(fieldNumberServerTime, this.serverTime);
		}
	}

	//============================ Parsing ==================================

	/**
	 * Merges the fields from the inputReader into a message builder.
	 * @param inputReader inputReader with data
	 * @return parsed message
	 * @throws java.io.IOException
	 */
	static BINGetAnnouncementResponse parseFields(InputReader inputReader) throws IOException
	{
		// Initialise the next field number in the input stream
		int nextFieldNumber = getNextFieldNumber(inputReader);

		// initialise 
		Builder builder = BINGetAnnouncementResponse.newBuilder();

		// Parse all fields
		while (nextFieldNumber > 0)
		{
			final boolean boolMatchedField = populateBuilderWithField(inputReader, builder, nextFieldNumber);

			if (!boolMatchedField)
			{
				// Unknown field: read past its content
				inputReader.getPreviousTagDataTypeAndReadContent();
			}

			// Get the next field number. 0 indicates the end
			nextFieldNumber = getNextFieldNumber(inputReader);
		}

		// A payload missing field 1 passes the loop but throws UninitializedMessageException here.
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
			case fieldNumberMsgLis:
				// Read binary representation
				Vector vcMsgLis = inputReader.readMessages(fieldNumberMsgLis);
				// Each element is the raw bytes of one BINAnnouncement, decoded by a fresh
				// InputReader with this class's handler.
				for (int i=0; i<vcMsgLis.size(); ++i)
				{ 
					byte[] eachBinData = (byte[])vcMsgLis.elementAt(i);
					// Read and populate the message builder
					BINAnnouncement.Builder builderMsgLis = BINAnnouncement.newBuilder();
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					boolean boolMsgLis = true;
					// Stops as soon as BINAnnouncement.populateBuilderWithField returns false, so
					// an unmatched nested field ends that entry rather than being skipped.
					while (boolMsgLis)
					{
						int nestedField = getNextFieldNumber(innerInputReader);

						boolMsgLis = BINAnnouncement.populateBuilderWithField(innerInputReader, builderMsgLis, nestedField);

					}
	
					// add the field in the builder.
					builder.addElementMsgLis(builderMsgLis.build());
				}
				break;
			case fieldNumberServerTime:
				builder.setServerTime(inputReader.readLong(nextFieldNumber));
				break;
			default:
				// false makes parseFields skip this field's content.
				boolMatchedField = false;
		}

		return boolMatchedField;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
	{
		BINGetAnnouncementResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINGetAnnouncementResponse parseFrom(byte[] byteArray) throws IOException
	{
		return parseFields(new InputReader(byteArray, unknownTagHandler));
	}

	public static BINGetAnnouncementResponse parseFrom(InputStream inputStream) throws IOException
	{
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINGetAnnouncementResponse parseDelimitedFrom(InputStream inputStream) throws IOException
	{
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		// Reads the length prefix and restricts parsing to that many bytes.
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}

	//============================ Builder ==================================

	public static class Builder
	{
		private boolean code;
		private String message;
		private long serverTime;
		private boolean hasCode = false;
		private boolean hasMessage = false;
		/**
		 * Starts empty, so a Builder that never receives announcements still builds with a
		 * non-null list.
		 */
		private Vector msgLis = new Vector();
		private boolean hasMsgLis = false;
		private boolean hasServerTime = false;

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
		 * Replaces the list wholesale; elements added earlier through addElementMsgLis are
		 * dropped.
		 */
		public Builder setMsgLis(Vector msgLis)
		{
		    if (!hasMsgLis) 
		    {
		    hasMsgLis = true;
		    }

		    this.msgLis = msgLis;
			
			return this;
		}
		public Builder addElementMsgLis(BINAnnouncement elementMsgLis)
		{
		    if (!hasMsgLis) 
		    {
		    hasMsgLis = true;
		    }

		    this.msgLis.addElement(elementMsgLis);
			
			return this;
		}
		
		/**
		 * Sets the has-flag so that a serverTime of 0 is still written.
		 */
		public Builder setServerTime(long serverTime)
		{
			this.serverTime = serverTime;
			this.hasServerTime = true;
			return this;
		}
		
		public BINGetAnnouncementResponse build()
		{
			return new BINGetAnnouncementResponse(this);
		}
	}
}
