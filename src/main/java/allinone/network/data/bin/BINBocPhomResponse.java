/*
 * Holds an immutable reply with a required boolean code and seven optional fields (message,
 * matchID, uid, card, phom, haBai, canU), and converts it to and from protobuf wire format. Values
 * are gathered in the mutable Builder, whose setters also raise a has-flag per field. build()
 * copies values and flags into final fields and refuses to finish without code. On output,
 * computeSize and writeFields walk the same fields in field-number order and skip any optional
 * field whose flag is false, so the size reported stays in step with what is written. On input,
 * parseFields reads tags one by one, routes known numbers to the Builder through
 * populateBuilderWithField, and builds once the reader reports no further field.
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

public final class BINBocPhomResponse extends AbstractOutputWriter {

	/**
	 * Shared by every parse of this class; replacing it through setUnknownTagHandler changes how
	 * all later parseFrom and parseDelimitedFrom calls deal with tags the switch does not know.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static Builder newBuilder() {
		return new Builder();
	}

	// Fields
	private final boolean /* bool */code;
	/**
	 * Field numbers are the wire tags, and each must match its case in populateBuilderWithField;
	 * changing only one place would make writes and reads disagree.
	 */
	private static final int fieldNumberCode = 1;

	private final String /* string */message;
	/**
	 * Keeps "absent" apart from a default value: an unset message is null with hasMessage false,
	 * while setMessage with any argument, null included, sets the flag.
	 */
	private final boolean hasMessage;
	private static final int fieldNumberMessage = 2;

	private final int /* int32 */matchID;
	private final boolean hasMatchID;
	private static final int fieldNumberMatchID = 3;

	private final int /* int32 */uid;
	private final boolean hasUid;
	private static final int fieldNumberUid = 4;

	private final int /* int32 */card;
	private final boolean hasCard;
	private static final int fieldNumberCard = 5;

	private final String /* string */phom;
	private final boolean hasPhom;
	private static final int fieldNumberPhom = 6;

	private final boolean /* bool */haBai;
	private final boolean hasHaBai;
	private static final int fieldNumberHaBai = 7;

	private final boolean /* bool */canU;
	private final boolean hasCanU;
	private static final int fieldNumberCanU = 8;

	// Constructors
	private BINBocPhomResponse(final Builder builder) {

		// code is the only required field, so a Builder that never had setCode called, for
		// instance after parsing input without field 1, ends here with
		// UninitializedMessageException instead of producing an object.
		if (!builder.hasCode) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message), "
							+ " code:" + builder.hasCode);
		}

		// code needs no has-flag of its own because the check above guarantees it was set; false
		// is then a real value, not absence.
		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;

		this.matchID = builder.matchID;
		this.hasMatchID = builder.hasMatchID;
		this.uid = builder.uid;
		this.hasUid = builder.hasUid;
		this.card = builder.card;
		this.hasCard = builder.hasCard;
		this.phom = builder.phom;
		this.hasPhom = builder.hasPhom;
		this.haBai = builder.haBai;
		this.hasHaBai = builder.hasHaBai;
		this.canU = builder.canU;
		this.hasCanU = builder.hasCanU;
		
	}

	// Getters
	public boolean getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return hasMessage;
	}

	public int getMatchID() {
		return matchID;
	}

	public boolean hasMatchID() {
		return hasMatchID;
	}

	public int getUid() {
		return uid;
	}

	public boolean hasUid() {
		return hasUid;
	}

	public int getCard() {
		return card;
	}

	public boolean hasCard() {
		return hasCard;
	}

	public String getPhom() {
		return phom;
	}

	public boolean hasPhom() {
		return hasPhom;
	}

	public boolean getHaBai() {
		return haBai;
	}

	public boolean hasHaBai() {
		return hasHaBai;
	}

	public boolean getCanU() {
		return canU;
	}

	public boolean hasCanU() {
		return hasCanU;
	}
	
	// Others
	public String toString() {
		// Fields are appended only when present, each followed by three spaces; for code=true with
		// only uid=7 set, the result is the class name followed by "(code = true   uid = 7   )".
		String retValue = "";
		retValue = retValue + getClass().getName() + "(";
		retValue = retValue + "code = " + code + "   ";
		if (hasMessage) {
			retValue = retValue + "message = " + message + "   ";
		}
		if (hasMatchID) {
			retValue = retValue + "matchID = " + matchID + "   ";
		}
		if (hasUid) {
			retValue = retValue + "uid = " + uid + "   ";
		}
		if (hasCard) {
			retValue = retValue + "card = " + card + "   ";
		}
		if (hasPhom) {
			retValue = retValue + "phom = " + phom + "   ";
		}
		if (hasHaBai) {
			retValue = retValue + "haBai = " + haBai + "   ";
		}
		if (hasCanU) {
			retValue = retValue + "canU = " + canU + "   ";
		}
		retValue = retValue + ")";
		return retValue;
	}

	// Size
	public int computeSize() {
		int totalSize = 0;

		// code is counted unconditionally, even when false, matching writeFields, which always
		// writes it.
		totalSize = totalSize + ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		if (hasMessage) {
			totalSize = totalSize + ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		}
		if (hasMatchID) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(fieldNumberMatchID, matchID);
		}
		if (hasUid) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);
		}
		if (hasCard) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(fieldNumberCard, card);
		}
		if (hasPhom) {
			totalSize = totalSize + ComputeSizeUtil.computeStringSize(fieldNumberPhom, phom);
		}
		if (hasHaBai) {
			totalSize = totalSize + ComputeSizeUtil.computeBooleanSize(fieldNumberHaBai, haBai);
		}
		if (hasCanU) {
			totalSize = totalSize + ComputeSizeUtil.computeBooleanSize(fieldNumberCanU, canU);
		}
		
		// There are no nested message fields, so this adds 0.
		totalSize = totalSize + computeNestedMessageSize();

		return totalSize;
	}

	// Used by computeSize()
	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}

	// Methods
	public void writeFields(OutputWriter outputWriter) throws IOException {
		// Writes in ascending field-number order under the same conditions computeSize used, so
		// the reported size matches the bytes produced; a field added to one method must be added
		// to the other.
		outputWriter.writeBoolean(fieldNumberCode, code);
		if (hasMessage) {
			outputWriter.writeString(fieldNumberMessage, message);
		}
		if (hasMatchID) {
			outputWriter.writeInt(fieldNumberMatchID, matchID);
		}
		if (hasUid) {
			outputWriter.writeInt(fieldNumberUid, uid);
		}
		if (hasCard) {
			outputWriter.writeInt(fieldNumberCard, card);
		}
		if (hasPhom) {
			outputWriter.writeString(fieldNumberPhom, phom);
		}
		if (hasHaBai) {
			outputWriter.writeBoolean(fieldNumberHaBai, haBai);
		}
		if (hasCanU) {
			outputWriter.writeBoolean(fieldNumberCanU, canU);
		}
		
	}

	// Parsers
	static BINBocPhomResponse parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		BINBocPhomResponse.Builder builder = newBuilder();

		// Repeats until the reader returns a field number of 0 or less, which this loop treats as
		// the end of the message. If a number appears twice, the later value overwrites the
		// earlier one in the Builder.
		while (fieldNumber > 0) {
			if (!populateBuilderWithField(inputReader, builder, fieldNumber)) {
				// No fields intercepted by populateBuilderWithField(..), so remove
				// tag and content
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}

		// Building here applies the required-code check to the parsed result.
		BINBocPhomResponse parsedMessage = builder.build();
		return parsedMessage;
	}

	// Get field number
	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}

	// Set value to field based on fieldnumber
	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber)
			throws IOException {
		// Returns false for any number outside 1 to 8; the caller then consumes the content that
		// was not read here.
		boolean isFieldPopulated = true;

		switch (fieldNumber) {
		case 1:
			builder.setCode(inputReader.readBoolean(fieldNumber));
			break;
		case 2:
			builder.setMessage(inputReader.readString(fieldNumber));
			break;
		case 3:
			builder.setMatchID(inputReader.readInt(fieldNumber));
			break;
		case 4:
			builder.setUid(inputReader.readInt(fieldNumber));
			break;
		case 5:
			builder.setCard(inputReader.readInt(fieldNumber));
			break;
		case 6:
			builder.setPhom(inputReader.readString(fieldNumber));
			break;
		case 7:
			builder.setHaBai(inputReader.readBoolean(fieldNumber));
			break;
		case 8:
			builder.setCanU(inputReader.readBoolean(fieldNumber));
			break;
		default:
			isFieldPopulated = false;
			break;
		}

		return isFieldPopulated;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINBocPhomResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINBocPhomResponse parseFrom(byte[] protobuf) throws IOException {
		InputReader inputReader = new InputReader(protobuf, unknownTagHandler);
		return parseFields(inputReader);
	}

	public static BINBocPhomResponse parseFrom(InputStream inputStream) throws IOException {
		InputReader inputReader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(inputReader);
	}

	public static BINBocPhomResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The length prefix comes first; wrapping the stream with that size confines this parse to
		// one message, leaving later bytes in inputStream for the next read.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, size);
		InputReader inputReader = new InputReader(delimitedInputStream, unknownTagHandler);
		return parseFields(inputReader);
	}

	// Builder
	public static class Builder {
		/**
		 * Each value starts at its Java default (false, null or 0) with its flag false; only a
		 * setter call marks it present.
		 */
		private boolean code;
		private boolean hasCode = false;;
		private String message;
		private boolean hasMessage = false;;
		private int matchID;
		private boolean hasMatchID = false;;
		private int uid;
		private boolean hasUid = false;;
		private int card;
		private boolean hasCard = false;;
		private String phom;
		private boolean hasPhom = false;;
		private boolean haBai;
		private boolean hasHaBai = false;;
		private boolean canU;
		private boolean hasCanU = false;;

		private Builder() {
		}

		public Builder setCode(boolean value) {
			code = value;
			hasCode = true;
			return this;
		}

		public Builder setMessage(String value) {
			message = value;
			hasMessage = true;
			return this;
		}

		public Builder setMatchID(int value) {
			matchID = value;
			hasMatchID = true;
			return this;
		}

		public Builder setUid(int value) {
			uid = value;
			hasUid = true;
			return this;
		}

		public Builder setCard(int value) {
			card = value;
			hasCard = true;
			return this;
		}

		public Builder setPhom(String value) {
			phom = value;
			hasPhom = true;
			return this;
		}

		public Builder setHaBai(boolean value) {
			haBai = value;
			hasHaBai = true;
			return this;
		}

		public Builder setCanU(boolean value) {
			canU = value;
			hasCanU = true;
			return this;
		}

		// Build the protobuf object
		public BINBocPhomResponse build() {
			// Creates a new message from the Builder's current state on each call; since values
			// are copied into final fields, later setter calls do not change objects already
			// built.
			return new BINBocPhomResponse(this);
		}
	}
}
