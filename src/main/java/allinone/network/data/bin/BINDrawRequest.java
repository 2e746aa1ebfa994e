/*
 * Encodes and decodes a protobuf message with two required ints, matchId and uid, in fields 1 and
 * 2. Neither can be absent: the private constructor, reached only through Builder.build, throws
 * UninitializedMessageException unless both setters were called. Parsing runs from parseFrom or
 * parseDelimitedFrom into parseFields, which loops over tags, dispatches each through
 * populateBuilderWithField and then builds. Input lacking either field therefore fails with that
 * exception instead of yielding zeros. A static unknown-tag handler is shared by all parses of
 * this class.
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

public final  class  BINDrawRequest extends AbstractOutputWriter {
	final private int matchId;
	final private int uid;
	private final static int fieldNumberMatchId = 1;
	private final static int fieldNumberUid = 2;
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	public static Builder newBuilder() {
		return new Builder();
	}
	
	private  BINDrawRequest(Builder builder) {
		// The message lists both flags, for example "matchId:true uid:false" when only setMatchId
		// was called.
		if (!builder.hasMatchId || !builder.hasUid) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  " +
					 "matchId:" + builder.hasMatchId + " uid:" + builder.hasUid);
		}
		this.matchId = builder.matchId;
		this.uid = builder.uid;
	}

	public int getMatchId() {
		return matchId;
	}
	
	public int getUid() {
		return uid;
	}
	
	/**
	 * Needs no has checks because the constructor guarantees both fields. For example, matchId 3
	 * and uid 9 give "allinone.network.data.bin.BINDrawRequest(matchId = 3   uid = 9   )".
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "matchId = " + matchId + "   ";
		retValue += "uid = " + uid + "   ";
		retValue += ")";
		return retValue;
	}
	
	/**
	 * Counts both fields without conditions, just as writeFields writes both. If the two
	 * disagreed, any length derived from computeSize would not match the bytes written.
	 */
	@Override
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchId, matchId);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);

		return totalSize + computeNestedMessageSize();
	}
	
	private int computeNestedMessageSize() {
		int totalSize = 0;
		
		return totalSize;
	}
	
	@Override
	public void writeFields(OutputWriter writer) throws IOException {
		// Written in field-number order. The reader does not rely on that order, because each tag
		// is dispatched by its number.
		writer.writeInt(fieldNumberMatchId, matchId);
		writer.writeInt(fieldNumberUid, uid);
	}
	
	static BINDrawRequest parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();
		// Stops once the reader yields a field number of zero or less. A repeated field 1 or 2
		// overwrites the earlier value.
		while(nextFieldNumber > 0) {
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				// Reads past an unrecognised field's content so the following tag is read from the
				// correct position.
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}
		// Throws when the input never held field 1 or field 2; for example, a payload with only
		// matchId fails here.
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		int nextFieldNumber = reader.getNextFieldNumber();
		return nextFieldNumber;
	}

	static boolean populateBuilderWithField(
			InputReader reader, Builder builder, int nextFieldNumber)
			throws IOException {
		boolean fieldFound = true;
		switch(nextFieldNumber) {
			case fieldNumberMatchId:
				builder.setMatchId(reader.readInt(nextFieldNumber));
				break;
			case fieldNumberUid:
				builder.setUid(reader.readInt(nextFieldNumber));
				break;
			default:
				fieldFound = false;
				break;
		}
		return fieldFound;
	}

	/**
	 * Static and shared by every caller. Only readers created after this call receive the new
	 * handler.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINDrawRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINDrawRequest parseFrom(byte[] bytes) throws IOException {
		BINDrawRequest response = parseFields(new InputReader(bytes, unknownTagHandler));
		return response;
	}
	
	public static BINDrawRequest parseFrom(InputStream inputStream) throws IOException {
		BINDrawRequest response = parseFields(new InputReader(inputStream, unknownTagHandler));
		return response;
	}
	
	public static BINDrawRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Reads the size prefix, then lets the parser see only that many bytes, leaving the
		// remainder of the stream for the next read.
		int totalBytesInMessage = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, totalBytesInMessage);
		
		BINDrawRequest response = parseFields(new InputReader(delimitedInputStream, unknownTagHandler));
		return response;
	}
	
	/**
	 * Both flags start false. Each setter stores its value, sets its flag and returns the builder
	 * so that calls can be chained.
	 */
	public static class Builder {
		private boolean hasMatchId = false;
		private boolean hasUid = false;
		private int matchId;
		private int uid;

		private Builder() {
		}
		
		public Builder setMatchId(int matchId) {
			this.matchId = matchId;
			hasMatchId = true;
			return this;
		}
		public Builder setUid(int uid) {
			this.uid = uid;
			hasUid = true;
			return this;
		}
	
		public BINDrawRequest build() {
			return new BINDrawRequest(this);
		}
	}
}
