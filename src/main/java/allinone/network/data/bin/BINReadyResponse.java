/*
 * Models a ready reply: a required boolean code plus optional message, matchID and uid, each with
 * its own presence flag, encoded with the javame protocol buffers library. A Builder records
 * values and flags. build() requires only that code is present, then copies the flags into the
 * immutable instance. toString, computeSize and writeFields each test the same three flags, so an
 * unset optional field is not printed, counted or written. parseFields passes each incoming field
 * number to populateBuilderWithField and builds once the reader reports no further positive field
 * number.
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

// 客户端ready返回
public final class BINReadyResponse extends AbstractOutputWriter
{
	/**
	 * Field numbers 1 to 4 fix the wire identity of code, message, matchID and uid, in that order.
	 */
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberMatchID = 3;
	private static final int fieldNumberUid = 4;

	// 成功标识符,如果不是ready则返回false
	private final boolean code;
	// 如果失败返回msg为错误信息
	private final String message;
	/**
	 * The has flags tell a field that was never set apart from one set to its default, such as
	 * matchID 0 or uid 0. Through the getters alone the two cases look the same.
	 */
	private final boolean hasMessage;
	// 如果成功一起返回matchid
	private final int matchID;
	private final boolean hasMatchID;
	// 如果成功一起返回为这个房间分配的uid
	private final int uid;
	private final boolean hasUid;

	public static Builder newBuilder()
	{
		return new Builder();
	}

	private BINReadyResponse(Builder builder)
	{
		if(!(builder.hasCode))
		{
			// Only code is checked, so a reply holding just code false and nothing else still
			// builds.
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
		}

		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
		this.matchID = builder.matchID;
		this.hasMatchID = builder.hasMatchID;
		this.uid = builder.uid;
		this.hasUid = builder.hasUid;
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

	public int getMatchID()
	{
		return matchID;
	}

	public boolean hasMatchID()
	{
		return hasMatchID;
	}

	public int getUid()
	{
		return uid;
	}

	public boolean hasUid()
	{
		return hasUid;
	}

	@Override
	public String toString()
	{
		String retValue = "";
		retValue += this.getClass().getName() + "(";

		retValue += "code = " + code + "   ";
		// Optional fields appear in the text only when their flag is set. A reply with only code
		// prints as the class name followed by "(code = false   )".
		if(hasMessage)
		{
			retValue += "message = " + message + "   ";
		}
		if(hasMatchID)
		{
			retValue += "matchID = " + matchID + "   ";
		}
		if(hasUid)
		{
			retValue += "uid = " + uid + "   ";
		}
		return retValue + ")";
	}

	public int computeSize()
	{
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);

		if(hasMessage)
		{
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);

		}
		// For a successful reply with code true, matchID 300 and uid 5, the total is 2 + 3 + 2 = 7
		// bytes. A failure with message "err" and no IDs is 2 + 5 = 7.
		if(hasMatchID)
		{
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, matchID);

		}
		if(hasUid)
		{
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);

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

		// Each check matches the one in computeSize, so the counted size and the written bytes
		// agree.
		if(hasMessage)
		{
			writer.writeString(fieldNumberMessage, message);
		}
		if(hasMatchID)
		{
			writer.writeInt(fieldNumberMatchID, matchID);
		}
		if(hasUid)
		{
			writer.writeInt(fieldNumberUid, uid);
		}
	}

	static BINReadyResponse parseFields(InputReader reader) throws IOException
	{
		int fieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();

		while(fieldNumber > 0)
		{
			boolean fieldFound = populateBuilderWithField(reader, builder, fieldNumber);

			if(!fieldFound)
			{
				// An unrecognised field number leaves the builder unchanged, and the reader is
				// asked to handle that tag's content.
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

			case fieldNumberMatchID:
				// Setting matchID or uid from the wire also sets its has flag, so the parsed
				// object reports them as present.
				builder.setMatchID(reader.readInt(fieldNumber));
				break;

			case fieldNumberUid:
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
		// The handler is static, so this swaps it for all later parses of BINReadyResponse from
		// any caller.
		BINReadyResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINReadyResponse parseFrom(byte[] data) throws IOException
	{
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINReadyResponse parseFrom(InputStream inputStream) throws IOException
	{

		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINReadyResponse parseDelimitedFrom(InputStream inputStream) throws IOException
	{
		// The length prefix read here bounds the parse to one message in a stream that may carry
		// more.
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);

		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}

	public static class Builder
	{
		private boolean code;
		private String message;
		private int matchID;
		private int uid;

		private boolean hasCode = false;
		private boolean hasMessage = false;
		private boolean hasMatchID = false;
		private boolean hasUid = false;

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

		public BINReadyResponse build()
		{
			return new BINReadyResponse(this);
		}
	}

}
