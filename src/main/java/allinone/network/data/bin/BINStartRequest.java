/*
 * Holds one required int, matchId, and converts it to and from the library's protobuf encoding. A
 * Builder from newBuilder collects the value, and build passes it to the private constructor,
 * which throws if setMatchId was never called. parseFrom and parseDelimitedFrom reach the same
 * constructor by reading tagged fields into a fresh Builder. computeSize and writeFields both
 * cover field 1 only.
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

public final class BINStartRequest extends AbstractOutputWriter
{
	// Fields used with builder pattern
	private final int matchId;
	
	// Field numbers
	private static final int fieldNumberMatchId = 1;
	
	// Unknown tag handler
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	public static Builder newBuilder()
	{
		return new Builder();
	}
	
	public static class Builder
	{
		/**
		 * hasMatchId is needed because 0 is both a usable id and the int default, so the value
		 * alone cannot show whether it was set.
		 */
		private boolean hasMatchId = false;
		private int matchId;

		private Builder()
		{
		}

		public Builder setMatchId(int value)
		{
			this.matchId = value;
			hasMatchId = true;
			return this;
		}
		
		public BINStartRequest build()
		{
			return new BINStartRequest(this);
		}
	}

	private BINStartRequest(Builder builder)
	{
		// Building without a setMatchId call fails with a message ending " matchId:false", while
		// setMatchId(0) passes.
		if (!builder.hasMatchId) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
			+ " matchId:" + builder.hasMatchId 
			);
		}

		this.matchId = builder.matchId;
	}
	
	// Getters
	public int getMatchId()
	{
		return matchId;
	}
	
	public String toString()
	{
		String retValue = "";
		retValue += getClass().getName() + "(";
		retValue += "matchId = " + matchId + "   ";
		retValue += ")";
		return retValue;
	}

	public int computeSize()
	{
		int totalSize = 0;

		// The size is the tag plus the encoded int for field 1; computeNestedMessageSize adds 0.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchId, matchId);

		return totalSize += computeNestedMessageSize();
	}
	
	private int computeNestedMessageSize()
	{
		

		return 0;
	}

	public void writeFields(OutputWriter output) throws IOException
	{
		output.writeInt(fieldNumberMatchId, matchId);
	}

	// Merges the input fields into the builder object
	static BINStartRequest parseFields(InputReader input) throws IOException
	{
		int nextFieldNumber = getNextFieldNumber(input);

		Builder builder = newBuilder();
		// On empty input the reader gives no positive field number, so the loop never runs and
		// build throws because matchId is missing. If field 1 appears twice, the later value wins.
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
			// Any other field number reaches default and returns false, so parseFields passes that
			// field back to the reader instead of failing.
			case BINStartRequest.fieldNumberMatchId:
				builder.setMatchId(input.readInt(fieldNumber));
				break;

			default:
				fieldFound = false;
				break;
		}

		return fieldFound;
	}
	
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
	{
		BINStartRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINStartRequest parseFrom(byte[] data) throws IOException
	{
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINStartRequest parseFrom(InputStream inputStream) throws IOException
	{
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINStartRequest parseDelimitedFrom(InputStream inputStream) throws IOException
	{
		// Reading the length prefix first and limiting the stream to that size lets several
		// messages follow one another on the same stream.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}
}
