/*
 * Describes a table with a required int id and five optional fields: position, capacity, betMoney,
 * numberPlayer and isPlaying. It converts the table to and from the library's protobuf encoding.
 * Each optional field is paired with a has-flag that its Builder setter sets and the constructor
 * copies. toString, computeSize and writeFields check those flags the same way, so the size
 * matches the output. Parsing reads tagged fields in any order into a fresh Builder and finishes
 * in the constructor, which rejects input with no id.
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

public final class BINTable extends AbstractOutputWriter
{
	// Fields used with builder pattern
	private final int id;
	private final int position;
	/**
	 * Getters for optional fields return 0 or false when a field is unset, so callers must consult
	 * the matching has method to tell an absent field from a zero value.
	 */
	private final boolean hasPosition;
	private final int capacity;
	private final boolean hasCapacity;
	private final int betMoney;
	private final boolean hasBetMoney;
	private final int numberPlayer;
	private final boolean hasNumberPlayer;
	private final boolean isPlaying;
	/**
	 * Kept separate from isPlaying because false is both a real value and the default of an unset
	 * field.
	 */
	private final boolean hasIsPlaying;
	
	// Field numbers
	private static final int fieldNumberId = 1;
	private static final int fieldNumberPosition = 2;
	private static final int fieldNumberCapacity = 3;
	private static final int fieldNumberBetMoney = 4;
	private static final int fieldNumberNumberPlayer = 5;
	private static final int fieldNumberIsPlaying = 6;
	
	// Unknown tag handler
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	public static Builder newBuilder()
	{
		return new Builder();
	}
	
	public static class Builder
	{
		/**
		 * Every flag starts false and turns true only through its setter. A set field cannot be
		 * cleared, only given a new value.
		 */
		private boolean hasId = false;
		private int id;
		private boolean hasPosition = false;
		private int position;
		private boolean hasCapacity = false;
		private int capacity;
		private boolean hasBetMoney = false;
		private int betMoney;
		private boolean hasNumberPlayer = false;
		private int numberPlayer;
		private boolean hasIsPlaying = false;
		private boolean isPlaying;

		private Builder()
		{
		}

		public Builder setId(int value)
		{
			this.id = value;
			hasId = true;
			return this;
		}
		
		public Builder setPosition(int value)
		{
			this.position = value;
			hasPosition = true;
			return this;
		}
		
		public Builder setCapacity(int value)
		{
			this.capacity = value;
			hasCapacity = true;
			return this;
		}
		
		public Builder setBetMoney(int value)
		{
			this.betMoney = value;
			hasBetMoney = true;
			return this;
		}
		
		public Builder setNumberPlayer(int value)
		{
			this.numberPlayer = value;
			hasNumberPlayer = true;
			return this;
		}
		
		public Builder setIsPlaying(boolean value)
		{
			this.isPlaying = value;
			hasIsPlaying = true;
			return this;
		}
		
		public BINTable build()
		{
			return new BINTable(this);
		}
	}

	private BINTable(Builder builder)
	{
		// Only id is required. A builder given just setId(7) builds, with all five optional flags
		// false and their values at 0 or false.
		if (!builder.hasId) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
			+ " id:" + builder.hasId 
			);
		}

		// Values are copied even when their flag is false. They then hold Java defaults, which
		// toString, computeSize and writeFields ignore.
		this.id = builder.id;
		this.position = builder.position;
		this.hasPosition = builder.hasPosition;
		this.capacity = builder.capacity;
		this.hasCapacity = builder.hasCapacity;
		this.betMoney = builder.betMoney;
		this.hasBetMoney = builder.hasBetMoney;
		this.numberPlayer = builder.numberPlayer;
		this.hasNumberPlayer = builder.hasNumberPlayer;
		this.isPlaying = builder.isPlaying;
		this.hasIsPlaying = builder.hasIsPlaying;
	}
	
	// Getters
	public int getId()
	{
		return id;
	}
	
	public int getPosition()
	{
		return position;
	}
	
	public boolean hasPosition()
	{
		return hasPosition;
	}
	
	public int getCapacity()
	{
		return capacity;
	}
	
	public boolean hasCapacity()
	{
		return hasCapacity;
	}
	
	public int getBetMoney()
	{
		return betMoney;
	}
	
	public boolean hasBetMoney()
	{
		return hasBetMoney;
	}
	
	public int getNumberPlayer()
	{
		return numberPlayer;
	}
	
	public boolean hasNumberPlayer()
	{
		return hasNumberPlayer;
	}
	
	public boolean getIsPlaying()
	{
		return isPlaying;
	}
	
	public boolean hasIsPlaying()
	{
		return hasIsPlaying;
	}
	
	public String toString()
	{
		String retValue = "";
		// Continuing the example, id 7 alone prints the class name followed by "(id = 7   )".
		// Setting capacity 4 as well adds "capacity = 4   " before the closing parenthesis.
		retValue += getClass().getName() + "(";
		retValue += "id = " + id + "   ";
		if (hasPosition) {
			retValue += "position = " + position + "   ";
		}
		if (hasCapacity) {
			retValue += "capacity = " + capacity + "   ";
		}
		if (hasBetMoney) {
			retValue += "betMoney = " + betMoney + "   ";
		}
		if (hasNumberPlayer) {
			retValue += "numberPlayer = " + numberPlayer + "   ";
		}
		if (hasIsPlaying) {
			retValue += "isPlaying = " + isPlaying + "   ";
		}
		
		retValue += ")";
		return retValue;
	}

	public int computeSize()
	{
		int totalSize = 0;

		// id is sized without a check because the constructor refuses to build without it.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);

		if (hasPosition) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberPosition, position);
		}

		if (hasCapacity) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberCapacity, capacity);
		}

		if (hasBetMoney) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberBetMoney, betMoney);
		}

		if (hasNumberPlayer) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberNumberPlayer, numberPlayer);
		}

		// isPlaying is the only boolean field, so it uses the boolean size routine while the
		// others use the int one.
		if (hasIsPlaying) {
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsPlaying, isPlaying);
		}

		return totalSize += computeNestedMessageSize();
	}
	
	private int computeNestedMessageSize()
	{
		

		return 0;
	}

	public void writeFields(OutputWriter output) throws IOException
	{
		// Fields go out in field-number order from 1 to 6, each optional one only when its flag is
		// true, matching the terms added in computeSize.
		output.writeInt(fieldNumberId, id);
		if (hasPosition) {
			output.writeInt(fieldNumberPosition, position);
		}
		if (hasCapacity) {
			output.writeInt(fieldNumberCapacity, capacity);
		}
		if (hasBetMoney) {
			output.writeInt(fieldNumberBetMoney, betMoney);
		}
		if (hasNumberPlayer) {
			output.writeInt(fieldNumberNumberPlayer, numberPlayer);
		}
		if (hasIsPlaying) {
			output.writeBoolean(fieldNumberIsPlaying, isPlaying);
		}
	}

	// Merges the input fields into the builder object
	static BINTable parseFields(InputReader input) throws IOException
	{
		int nextFieldNumber = getNextFieldNumber(input);

		Builder builder = newBuilder();
		// Unmatched field numbers are passed back to the reader instead of failing the parse, so
		// input carrying extra fields still yields a table. A duplicate field overwrites the
		// earlier value.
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

		// Each field number maps to the reader call for its type: readInt for fields 1 to 5 and
		// readBoolean for field 6.
		switch (fieldNumber) {
			case fieldNumberId:
				builder.setId(input.readInt(fieldNumber));
				break;

			case fieldNumberPosition:
				builder.setPosition(input.readInt(fieldNumber));
				break;

			case fieldNumberCapacity:
				builder.setCapacity(input.readInt(fieldNumber));
				break;

			case fieldNumberBetMoney:
				builder.setBetMoney(input.readInt(fieldNumber));
				break;

			case fieldNumberNumberPlayer:
				builder.setNumberPlayer(input.readInt(fieldNumber));
				break;

			case fieldNumberIsPlaying:
				builder.setIsPlaying(input.readBoolean(fieldNumber));
				break;

			default:
				fieldFound = false;
				break;
		}

		return fieldFound;
	}
	
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
	{
		// The handler is shared by every parse of this class, so replacing it affects all later
		// calls.
		BINTable.unknownTagHandler = unknownTagHandler;
	}

	public static BINTable parseFrom(byte[] data) throws IOException
	{
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINTable parseFrom(InputStream inputStream) throws IOException
	{
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINTable parseDelimitedFrom(InputStream inputStream) throws IOException
	{
		// The size prefix limits the parse to one message's bytes, leaving any following data on
		// the stream unread.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}
}
