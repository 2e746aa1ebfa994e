/*
 * Represents one result entry with four optional fields and converts it to and from protobuf wire
 * format. The fields are an int id, a long money amount and two strings, note and cards. Nothing
 * is required, so build never rejects a Builder, and a parse that reads no fields yields an object
 * with every has-flag false. Each field's has-flag, copied from Builder, gates that field in
 * toString, computeSize and writeFields alike. This keeps the counted size and the written bytes
 * to the same set of fields.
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

public final class BINResultList extends AbstractOutputWriter {
	private static final int fieldNumberCards = 4;
	private static final int fieldNumberId = 1;
	private static final int fieldNumberMoney = 2;
	private static final int fieldNumberNote = 3;
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl
			.newInstance();
	private final int id;
	/**
	 * Each has-flag records whether its value was set. When it is false, the getter returns the
	 * Java default, 0 or null.
	 */
	private final boolean hasId;
	/**
	 * Uses the long read, write and size routines, so amounts beyond the int range keep their
	 * value, unlike id.
	 */
	private final long money;
	private final boolean hasMoney;
	private final String note;
	private final boolean hasNote;
	private final String cards;
	private final boolean hasCards;

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Copies values and flags with no check, since no field is required.
	 */
	private BINResultList(Builder builder) {
		this.id = builder.id;
		this.hasId = builder.hasId;
		this.money = builder.money;
		this.hasMoney = builder.hasMoney;
		this.note = builder.note;
		this.hasNote = builder.hasNote;
		this.cards = builder.cards;
		this.hasCards = builder.hasCards;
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

	public String getNote() {
		return note;
	}

	public boolean hasNote() {
		return hasNote;
	}

	public String getCards() {
		return cards;
	}

	public boolean hasCards() {
		return hasCards;
	}

	/**
	 * Only set fields appear. A list with just money 500 prints "(money = 500   )" after the class
	 * name, and an empty one prints "()".
	 */
	public String toString() {
		String retValue = "";
		retValue += getClass().getName() + "(";
		if (hasId) {
			retValue += "id = " + id + "   ";
		}
		if (hasMoney) {
			retValue += "money = " + money + "   ";
		}
		if (hasNote) {
			retValue += "note = " + note + "   ";
		}
		if (hasCards) {
			retValue += "cards = " + cards + "   ";
		}

		return retValue + ")";
	}

	/**
	 * Sums only the fields whose flag is set. For a freshly built empty list every branch is
	 * skipped and the result is 0.
	 */
	public int computeSize() {
		int totalSize = 0;
		if (hasId) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);
		}
		if (hasMoney) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberMoney,
					money);
		}
		if (hasNote) {
			totalSize += ComputeSizeUtil
					.computeStringSize(fieldNumberNote, note);
		}
		if (hasCards) {
			totalSize += ComputeSizeUtil
					.computeStringSize(fieldNumberCards, cards);
		}
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;
		return totalSize;
	}

	/**
	 * Writes in field-number order 1 to 4, even though the constants are declared in a different
	 * order.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		if (hasId) {
			writer.writeInt(fieldNumberId, id);
		}
		if (hasMoney) {
			writer.writeLong(fieldNumberMoney, money);
		}
		if (hasNote) {
			writer.writeString(fieldNumberNote, note);
		}
		if (hasCards) {
			writer.writeString(fieldNumberCards, cards);
		}
	}

	/**
	 * Loops while field numbers stay positive. If a field occurs twice the later value wins, and
	 * since nothing is required, build always succeeds.
	 */
	static BINResultList parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINResultList.newBuilder();
		while (nextFieldNumber > 0) {
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				// Reads past the content of an unrecognised field number so the loop can continue
				// with the next tag.
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader reader,
			Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;
		switch (fieldNumber) {
		case fieldNumberCards:
			builder.setCards(reader.readString(fieldNumber));
			break;
		case fieldNumberId:
			builder.setId(reader.readInt(fieldNumber));
			break;
		case fieldNumberMoney:
			builder.setMoney(reader.readLong(fieldNumber));
			break;
		case fieldNumberNote:
			builder.setNote(reader.readString(fieldNumber));
			break;
		default:
			fieldFound = false;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINResultList.unknownTagHandler = unknownTagHandler;
	}

	public static BINResultList parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINResultList parseFrom(InputStream inputStream)
			throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINResultList parseDelimitedFrom(InputStream inputStream)
			throws IOException {
		// The length prefix limits the reader to this message's bytes, so parsing does not run
		// into whatever follows in the stream.
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	/**
	 * Each setter returns the builder for chaining and marks its field present. Once set, a
	 * has-flag cannot be cleared.
	 */
	public static class Builder {
		private String cards;
		private int id;
		private long money;
		private String note;

		private boolean hasId = false;
		private boolean hasMoney = false;
		private boolean hasNote = false;
		private boolean hasCards = false;

		private Builder() {
		}

		public Builder setId(int id) {
			this.id = id;
			this.hasId = true;
			return this;
		}

		public Builder setMoney(long money) {
			this.money = money;
			this.hasMoney = true;
			return this;
		}

		public Builder setNote(String note) {
			this.note = note;
			this.hasNote = true;
			return this;
		}

		public Builder setCards(String cards) {
			this.cards = cards;
			this.hasCards = true;
			return this;
		}

		public BINResultList build() {
			return new BINResultList(this);
		}
	}
}
