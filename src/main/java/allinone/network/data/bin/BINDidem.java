/*
 * Carries an optional int id and an optional long money as a protobuf message, writing them with
 * the protobuf-javame writer and reading them back into a new immutable instance. Reading through
 * parseFrom or parseDelimitedFrom goes to parseFields, which hands each tag to
 * populateBuilderWithField and finishes with Builder.build. Each value has its own has flag, so a
 * money of 0 that was set can be told apart from one that never was. The unknown-tag handler is a
 * static field shared by every parse of this class.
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

public final  class  BINDidem extends AbstractOutputWriter {
	final private int id;
	/**
	 * True only when setId was called on the builder; when it is false, getId returns the int
	 * default 0.
	 */
	final private boolean hasId;
	final private long money;
	final private boolean hasMoney;
	private final static int fieldNumberId = 1;
	private final static int fieldNumberMoney = 2;
	/**
	 * Its value is passed in each time an InputReader is built, so replacing it through
	 * setUnknownTagHandler affects only parses started after the call.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	public static Builder newBuilder() {
		return new Builder();
	}
	
	private  BINDidem(Builder builder) {
		this.id = builder.id;
		this.hasId = builder.hasId;
		this.money = builder.money;
		this.hasMoney = builder.hasMoney;
	}
	
	public int getId() {
		return id;
	}
	
	public boolean hasId() {
		return hasId;
	}
	
	public long getMoney() {
		return money;
	}
	
	public boolean hasMoney() {
		return hasMoney;
	}
	
	public String toString() {
		// Only flagged fields appear; for example, id 5 alone gives
		// "allinone.network.data.bin.BINDidem(id = 5   )".
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		if (hasId) {
			retValue += "id = " + id + "   ";
		}
		if (hasMoney) {
			retValue += "money = " + money + "   ";
		}
		retValue += ")";
		return retValue;
	}
	
	/**
	 * Adds the encoded size of each flagged field, using the same has checks as writeFields so the
	 * total matches the bytes actually written; change both methods together.
	 */
	@Override
	public int computeSize() {
		int totalSize = 0;
		if (hasId) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);
		}
		if (hasMoney) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberMoney, money);
		}

		return totalSize + computeNestedMessageSize();
	}
	
	private int computeNestedMessageSize() {
		int totalSize = 0;
		
		return totalSize;
	}
	
	@Override
	public void writeFields(OutputWriter writer) throws IOException {
		if (hasId) {
			writer.writeInt(fieldNumberId, id);
		}
		if (hasMoney) {
			writer.writeLong(fieldNumberMoney, money);
		}
	}
	
	static BINDidem parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();
		// A field number of zero or less ends the loop. If a field number repeats, its setter runs
		// again, so the last value read wins.
		while(nextFieldNumber > 0) {
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				// An unmatched number, such as 7, has its content read and dropped here, so the
				// next tag read starts at the right byte.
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
			case fieldNumberId:
				builder.setId(reader.readInt(nextFieldNumber));
				break;
			case fieldNumberMoney:
				builder.setMoney(reader.readLong(nextFieldNumber));
				break;
			default:
				fieldFound = false;
				break;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINDidem.unknownTagHandler = unknownTagHandler;
	}

	public static BINDidem parseFrom(byte[] bytes) throws IOException {
		BINDidem response = parseFields(new InputReader(bytes, unknownTagHandler));
		return response;
	}
	
	public static BINDidem parseFrom(InputStream inputStream) throws IOException {
		BINDidem response = parseFields(new InputReader(inputStream, unknownTagHandler));
		return response;
	}
	
	public static BINDidem parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The length prefix is read first, and the wrapper then bounds parsing to that many bytes,
		// so any later message in the same stream stays unread.
		int totalBytesInMessage = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, totalBytesInMessage);
		
		BINDidem response = parseFields(new InputReader(delimitedInputStream, unknownTagHandler));
		return response;
	}
	
	/**
	 * Collects values and their flags. build copies them into a new BINDidem, so later setter
	 * calls on the same builder leave instances already built unchanged.
	 */
	public static class Builder {
		private boolean hasId = false;
		private boolean hasMoney = false;
		private int id;
		private long money;

		private Builder() {
		}
		
		public Builder setId(int id) {
			this.id = id;
			hasId = true;
			return this;
		}
		public Builder setMoney(long money) {
			this.money = money;
			hasMoney = true;
			return this;
		}
	
		public BINDidem build() {
			return new BINDidem(this);
		}
	}
}
