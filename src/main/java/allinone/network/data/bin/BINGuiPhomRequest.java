/*
 * Holds a request message with four required fields (a match id, a card string, a destination uid
 * and a phom id) that cannot change once built. Callers fill a Builder and call build, which
 * refuses to create the message unless every field was set. computeSize and writeFields encode the
 * fields with the same numbers and types. The static parseFrom and parseDelimitedFrom methods wrap
 * their input in an InputReader and hand it to parseFields. parseFields routes each tag through
 * populateBuilderWithField into a fresh Builder and ends with build.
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

public final class BINGuiPhomRequest extends AbstractOutputWriter {

	/**
	 * These field numbers are used only when parsing; computeSize and writeFields repeat them as
	 * literals 1 to 4, so a renumbering must be made in both places.
	 */
	private static final int fieldNumberMatchID = 1;
	private static final int fieldNumberCards = 2;
	private static final int fieldNumberDstUid = 3;
	private static final int fieldNumberPhomId = 4;
	/**
	 * The handler is shared by every parse of this class and is read when each InputReader is
	 * created, so a replacement affects only parses started after it is set.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	private final int matchID;
	private final String cards;
	private final int dstUid;
	private final int phomId;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINGuiPhomRequest(Builder builder) {
		// All four fields are required, whether the Builder was filled by a caller or by parsed
		// bytes that lacked a field; the exception text lists each has-flag so the missing one
		// shows as false.
		if (!(builder.hasMatchID && builder.hasCards && builder.hasDstUid && builder.hasPhomId)) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " matchID:" + builder.hasMatchID + " cards:" + builder.hasCards + " dstUid:" + builder.hasDstUid + " phomId:" + builder.hasPhomId);
		}

		matchID = builder.matchID;
		cards = builder.cards;
		dstUid = builder.dstUid;
		phomId = builder.phomId;
	}

	public int getMatchID() {
		return matchID;
	}

	public String getCards() {
		return cards;
	}

	public int getDstUid() {
		return dstUid;
	}

	public int getPhomId() {
		return phomId;
	}

	public String toString() {
		String retValue = "";
		
		retValue += this.getClass().getName() + "(";
		retValue += "matchID = " + matchID + "   ";
		retValue += "cards = " + cards + "   ";
		retValue += "dstUid = " + dstUid + "   ";
		retValue += "phomId = " + phomId + "   ";
		
		return retValue + ")";
	}

	/**
	 * Adds the tag-plus-value size of each field; since all four are required, none is ever
	 * skipped.
	 */
	public int computeSize() {
		int totalSize = 0;
		
		totalSize += ComputeSizeUtil.computeIntSize(1, matchID);
		totalSize += ComputeSizeUtil.computeStringSize(2, cards);
		totalSize += ComputeSizeUtil.computeIntSize(3, dstUid);
		totalSize += ComputeSizeUtil.computeIntSize(4, phomId);

		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	/**
	 * No field holds a nested message, so this adds nothing.
	 */
	private int computeNestedMessageSize() {
		return 0;
	}
	
	/**
	 * Fields go out in ascending field-number order with the types computeSize measured, so the
	 * written length matches the computed size.
	 */
	@Override
	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeInt(1, matchID);
		outputWriter.writeString(2, cards);
		outputWriter.writeInt(3, dstUid);
		outputWriter.writeInt(4, phomId);
	}

	/**
	 * The loop runs while the reader returns a positive field number. An unrecognised number has
	 * its content read so the next tag can be reached, and a field that appears twice keeps its
	 * last value. Input that never carried one of the four fields makes build throw
	 * UninitializedMessageException instead of returning a partial message.
	 */
	static BINGuiPhomRequest parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		Builder builder = newBuilder();

		while (fieldNumber > 0) {
			boolean existingData = populateBuilderWithField(inputReader, builder, fieldNumber);
			if (!existingData) {
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			
			fieldNumber = getNextFieldNumber(inputReader);
		}
		
		return builder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}

	/**
	 * Returns false for any number this message does not define, telling parseFields to consume
	 * that field's data itself.
	 */
	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
		boolean existingData = true;
		
		switch (fieldNumber) {
			case fieldNumberMatchID: builder.setMatchID(inputReader.readInt(fieldNumber)); break;
			case fieldNumberCards: builder.setCards(inputReader.readString(fieldNumber)); break;
			case fieldNumberDstUid: builder.setDstUid(inputReader.readInt(fieldNumber)); break;
			case fieldNumberPhomId: builder.setPhomId(inputReader.readInt(fieldNumber)); break;
			default: existingData = false; 
		}
		
		return existingData;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINGuiPhomRequest.unknownTagHandler = unknownTagHandler;
	}
	
	public static BINGuiPhomRequest parseFrom(byte[] byteArray) throws IOException {
		return parseFields(new InputReader(byteArray, unknownTagHandler));
	}
	
	public static BINGuiPhomRequest parseFrom(InputStream in) throws IOException {
		return parseFields(new InputReader(in, unknownTagHandler));
	}
	
	/**
	 * Reads a length prefix first and limits parsing to that many bytes, leaving any following
	 * message on the stream unread.
	 */
	public static BINGuiPhomRequest parseDelimitedFrom(InputStream in) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(in);
		
		return parseFields(new InputReader(new DelimitedInputStream(in, size), unknownTagHandler));
	}

	/**
	 * Each value is paired with a has-flag; setters may run in any order or repeatedly, the last
	 * value winning, and build passes the flags to the constructor's required-field check.
	 */
	public static class Builder {
		
		private boolean hasMatchID = false;
		private int matchID;
		private boolean hasCards = false;
		private String cards;
		private boolean hasDstUid = false;
		private int dstUid;
		private boolean hasPhomId = false;
		private int phomId;

		private Builder() {
		}

		public Builder setMatchID(int matchID) {
			this.matchID = matchID;
			hasMatchID = true;
			return this;
		}

		public Builder setCards(String cards) {
			this.cards = cards;
			hasCards = true;
			return this;
		}

		public Builder setDstUid(int dstUid) {
			this.dstUid = dstUid;
			hasDstUid = true;
			return this;
		}

		public Builder setPhomId(int phomId) {
			this.phomId = phomId;
			hasPhomId = true;
			return this;
		}

		public BINGuiPhomRequest build() {
			return new BINGuiPhomRequest(this);
		}
	}
}
