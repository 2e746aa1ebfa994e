/*
 * Wraps a single required int, zoneId, as protobuf field 1. Instances come only from
 * Builder.build, whose private constructor throws UninitializedMessageException unless setZoneId
 * was called. Parsed input passes through parseFields, populateBuilderWithField and build, so a
 * payload without field 1 fails the same way. computeSize and writeFields each cover just that one
 * field. The unknown-tag handler is a static shared by all parses of this class.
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

public final  class  BINEnterZoneRequest extends AbstractOutputWriter {
	final private int zoneId;
	private final static int fieldNumberZoneId = 1;
	/**
	 * Passed to each new InputReader, so a handler set later applies only to parses that begin
	 * afterwards.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	public static Builder newBuilder() {
		return new Builder();
	}
	
	private  BINEnterZoneRequest(Builder builder) {
		// Input that carries only other field numbers leaves hasZoneId false and ends up throwing
		// here.
		if (!builder.hasZoneId) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  " +
					 "zoneId:" + builder.hasZoneId);
		}
		this.zoneId = builder.zoneId;
	}
	
	public int getZoneId() {
		return zoneId;
	}
	
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		// Needs no flag check; for example, zoneId 2 gives
		// "allinone.network.data.bin.BINEnterZoneRequest(zoneId = 2   )".
		retValue += "zoneId = " + zoneId + "   ";
		retValue += ")";
		return retValue;
	}
	
	/**
	 * Sizes exactly the one field that writeFields writes. Keep the two methods matching if fields
	 * are added.
	 */
	@Override
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberZoneId, zoneId);

		return totalSize + computeNestedMessageSize();
	}
	
	private int computeNestedMessageSize() {
		int totalSize = 0;
		
		return totalSize;
	}
	
	@Override
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeInt(fieldNumberZoneId, zoneId);
	}
	
	static BINEnterZoneRequest parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();
		// Loops until the reader returns a field number of zero or less, handling one tag per
		// pass.
		while(nextFieldNumber > 0) {
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				// Skips over the content of any tag other than 1, so the loop can read the next
				// tag.
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}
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
			case fieldNumberZoneId:
				// A repeated field 1 calls the setter again, leaving the last zoneId read.
				builder.setZoneId(reader.readInt(nextFieldNumber));
				break;
			default:
				fieldFound = false;
				break;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINEnterZoneRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINEnterZoneRequest parseFrom(byte[] bytes) throws IOException {
		BINEnterZoneRequest response = parseFields(new InputReader(bytes, unknownTagHandler));
		return response;
	}
	
	public static BINEnterZoneRequest parseFrom(InputStream inputStream) throws IOException {
		BINEnterZoneRequest response = parseFields(new InputReader(inputStream, unknownTagHandler));
		return response;
	}
	
	public static BINEnterZoneRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The size prefix bounds how far parsing reads, so following messages in the stream are
		// left in place.
		int totalBytesInMessage = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, totalBytesInMessage);
		
		BINEnterZoneRequest response = parseFields(new InputReader(delimitedInputStream, unknownTagHandler));
		return response;
	}
	
	public static class Builder {
		private boolean hasZoneId = false;
		private int zoneId;

		private Builder() {
		}
		
		/**
		 * Sets the flag the constructor checks. Without this call, build throws even though zoneId
		 * already defaults to 0.
		 */
		public Builder setZoneId(int zoneId) {
			this.zoneId = zoneId;
			hasZoneId = true;
			return this;
		}
	
		public BINEnterZoneRequest build() {
			return new BINEnterZoneRequest(this);
		}
	}
}
