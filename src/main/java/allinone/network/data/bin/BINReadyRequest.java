/*
 * Represents a ready request with two required integers, matchID and uid, and converts it to and
 * from protocol buffers bytes through the javame library. Callers set both values on a Builder.
 * build() refuses to create the object if either is missing, which also makes parsing fail on
 * input that lacks one. computeSize and writeFields cover the same two fields, and parseFields
 * reads them back in any order.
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

/**
 * Has no presence flags: once an instance exists, both fields were set.
 */
public final class BINReadyRequest extends AbstractOutputWriter
{
	private static final int fieldNumberMatchID = 1;
	private static final int fieldNumberUid = 2;

	private final int matchID;
	private final int uid;

	public static Builder newBuilder()
	{
		return new Builder();
	}

	private BINReadyRequest(Builder builder)
	{
		// Both flags must be true. A value of 0 that was set explicitly counts as present, while a
		// value that was never set does not.
		if(!(builder.hasMatchID && builder.hasUid))
		{
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " matchID:" + builder.hasMatchID + " uid:" + builder.hasUid);
		}

		this.matchID = builder.matchID;
		this.uid = builder.uid;
	}

	public int getMatchID()
	{
		return matchID;
	}

	public int getUid()
	{
		return uid;
	}

	@Override
	public String toString()
	{
		String retValue = "";
		retValue += this.getClass().getName() + "(";

		retValue += "matchID = " + matchID + "   ";
		retValue += "uid = " + uid + "   ";
		return retValue + ")";
	}

	public int computeSize()
	{
		int totalSize = 0;

		// Under protocol buffers encoding, each int adds one tag byte plus its varint length.
		// matchID 300 takes 1 + 2 = 3 bytes and uid 5 takes 1 + 1 = 2, giving 5.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, matchID);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);

		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	private int computeNestedMessageSize()
	{
		return 0;
	}

	public void writeFields(OutputWriter writer) throws IOException
	{
		// matchID is written before uid, but parseFields does not depend on that order.
		writer.writeInt(fieldNumberMatchID, matchID);
		writer.writeInt(fieldNumberUid, uid);

	}

	static BINReadyRequest parseFields(InputReader reader) throws IOException
	{
		int fieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();

		while(fieldNumber > 0)
		{
			boolean fieldFound = populateBuilderWithField(reader, builder, fieldNumber);

			if(!fieldFound)
			{
				// Field numbers other than 1 and 2 are not stored. The tag is left to the reader
				// so the loop can continue.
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
			case fieldNumberMatchID:
				builder.setMatchID(reader.readInt(fieldNumber));
				break;

			case fieldNumberUid:
				// A second uid field overwrites the first through setUid.
				builder.setUid(reader.readInt(fieldNumber));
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
		BINReadyRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINReadyRequest parseFrom(byte[] data) throws IOException
	{
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINReadyRequest parseFrom(InputStream inputStream) throws IOException
	{

		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINReadyRequest parseDelimitedFrom(InputStream inputStream) throws IOException
	{
		// Reads the length prefix first, then parses only that many bytes as this message.
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);

		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}

	public static class Builder
	{
		private int matchID;
		private int uid;

		private boolean hasMatchID = false;
		private boolean hasUid = false;

		private Builder()
		{
		}

		public Builder setMatchID(int matchID)
		{
			this.matchID = matchID;
			hasMatchID = true;
			return this;
		}

		public Builder setUid(int uid)
		{
			this.uid = uid;
			hasUid = true;
			return this;
		}

		public BINReadyRequest build()
		{
			return new BINReadyRequest(this);
		}
	}

}
