/*
 * Holds one charging response as a protobuf message: a required boolean code, optional text and
 * three optional permission flags, and two repeated lists of nested BINSms and BINCard messages.
 * Values are gathered in the Builder, either by hand or by parseFields as it reads tags, and are
 * fixed when build() creates the immutable message. computeSize and writeFields walk the same
 * fields under the same presence checks, so the size reported matches the bytes written. The three
 * parse entry points differ only in where the InputReader gets its bytes; all of them go through
 * parseFields.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class BINChargingResponse extends AbstractOutputWriter {
	/**
	 * Tag numbers shared by writeFields and populateBuilderWithField; changing one breaks reading
	 * data written under the old number.
	 */
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberAllowSms = 3;
	private static final int fieldNumberAllowCard = 4;
	private static final int fieldNumberAllowIphone = 5;
	private static final int fieldNumberSmsList = 6;
	private static final int fieldNumberCardList = 7;
	// data type id used for lists of nested messages
	private static final int typeNestedMessage = 8;
	/**
	 * One handler for the whole class, passed to every InputReader it creates, including the inner
	 * readers for list elements.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	/**
	 * The only required field; the constructor refuses a builder that never set it.
	 */
	private final boolean code;
	private final String message;
	/**
	 * Each has-flag records whether its optional value was set, since a false boolean or null
	 * string cannot show that alone; toString, computeSize and writeFields skip any optional field
	 * whose flag is false.
	 */
	private final boolean hasMessage;
	private final boolean allowSms;
	private final boolean hasAllowSms;
	private final boolean allowCard;
	private final boolean hasAllowCard;
	private final boolean allowIphone;
	private final boolean hasAllowIphone;
	/**
	 * Lists of BINSms and BINCard messages; they start empty and are written whatever their size.
	 */
	private final Vector smsList;
	private final Vector cardList;
	

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Throws UninitializedMessageException when code was never set; the optional fields and lists
	 * need no checks.
	 */
	private BINChargingResponse(final Builder builder) {
		if(!builder.hasCode) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "+ " code:" + builder.hasCode);
		}
		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
		this.allowSms = builder.allowSms;
		this.hasAllowSms = builder.hasAllowSms;
		this.allowCard = builder.allowCard;
		this.hasAllowCard = builder.hasAllowCard;
		this.allowIphone = builder.allowIphone;
		this.hasAllowIphone = builder.hasAllowIphone;
		// The builder's Vector objects are taken as they are, so elements added later through the
		// same builder also show up in this message.
		this.smsList = builder.smsList;
		this.cardList = builder.cardList;		
	}

	public boolean getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return hasMessage;
	}

	public boolean getAllowSms() {
		return allowSms;
	}

	public boolean hasAllowSms() {
		return hasAllowSms;
	}

	public boolean getAllowCard() {
		return allowCard;
	}

	public boolean hasAllowCard() {
		return hasAllowCard;
	}

	public boolean getAllowIphone() {
		return allowIphone;
	}

	public boolean hasAllowIphone() {
		return hasAllowIphone;
	}

	public Vector getSmsList() {
		return smsList;
	}

	public Vector getCardList() {
		return cardList;
	}

	/**
	 * Lists code and only the optional fields that were set; a message with just code = true and
	 * empty lists reads "…BINChargingResponse(code = true   smsList = []   cardList = []   )".
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "code = " + code + "   ";
		if(hasMessage) {
			retValue += "message = " + message + "   ";
		}
		if(hasAllowSms) {
			retValue += "allowSms = " + allowSms + "   ";
		}
		if(hasAllowCard) {
			retValue += "allowCard = " + allowCard + "   ";
		}
		if(hasAllowIphone) {
			retValue += "allowIphone = " + allowIphone + "   ";
		}
		retValue += "smsList = " + smsList + "   ";
		retValue += "cardList = " + cardList + "   ";
		retValue += ")";
		return retValue;
	}

	/**
	 * Must count exactly what writeFields emits; under the protobuf wire format a boolean under a
	 * tag below 16 takes two bytes, so code alone adds 2.
	 */
	public int computeSize() {
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		}
		if (hasAllowSms) {
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberAllowSms, allowSms);
		}
		if (hasAllowCard) {
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberAllowCard, allowCard);
		}
		if (hasAllowIphone) {
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberAllowIphone, allowIphone);
		}
		totalSize += computeNestedMessageSize();
		return totalSize;
	}
	
	/**
	 * Covers both nested-message lists, which are always counted like writeFields always writes
	 * them.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberSmsList, typeNestedMessage, smsList);
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberCardList, typeNestedMessage, cardList);
		return messageSize;
	}

	/**
	 * Writes fields in ascending tag order: code first, then each optional field only if its
	 * has-flag is set, then the two lists.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		
		writer.writeBoolean(fieldNumberCode, code);
		if (hasMessage) {
			writer.writeString(fieldNumberMessage, message);
		}
		if (hasAllowSms) {
			writer.writeBoolean(fieldNumberAllowSms, allowSms);
		}
		if (hasAllowCard) {
			writer.writeBoolean(fieldNumberAllowCard, allowCard);
		}
		if (hasAllowIphone) {
			writer.writeBoolean(fieldNumberAllowIphone, allowIphone);
		}
	
		writer.writeList(fieldNumberSmsList, typeNestedMessage, smsList);
		writer.writeList(fieldNumberCardList, typeNestedMessage, cardList);
	}

	/**
	 * Reads tags until getNextFieldNumber gives zero or less, fills one Builder, and builds at the
	 * end, so missing required fields only fail here. When a tag repeats, a later scalar value
	 * replaces an earlier one.
	 */
	static BINChargingResponse parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		Builder builder = newBuilder();
		while (fieldNumber > 0) {
			if (!populateBuilderWithField(inputReader, builder, fieldNumber)) {
				// The tag matched no known field, so the reader is told to read the content of
				// that tag; this keeps the next getNextFieldNumber call from landing inside the
				// unread value.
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
	 * Returns false for a tag number this message does not know, leaving the caller to deal with
	 * its content.
	 */
	static boolean populateBuilderWithField(InputReader inputReader, 
											Builder builder, 
											int fieldNumber) throws IOException {
		boolean fieldFound = true;
		
		switch (fieldNumber) {
			case fieldNumberCode:
				builder.setCode(inputReader.readBoolean(fieldNumber));
				break;
				
			case fieldNumberMessage:
				builder.setMessage(inputReader.readString(fieldNumber));
				break;
				
			case fieldNumberAllowSms:
				builder.setAllowSms(inputReader.readBoolean(fieldNumber));
				break;
				
			case fieldNumberAllowCard:
				builder.setAllowCard(inputReader.readBoolean(fieldNumber));
				break;
				
			case fieldNumberAllowIphone:
				builder.setAllowIphone(inputReader.readBoolean(fieldNumber));
				break;
				
			case fieldNumberSmsList:
				// Each element comes back as raw bytes, which are parsed here with a fresh
				// InputReader into a BINSms.
				final Vector vcSmsList = inputReader.readMessages(fieldNumberSmsList);				
				for (int i=0;i<vcSmsList.size();i++) {
					final byte[] eachBinData = (byte[])vcSmsList.elementAt(i);	
					final BINSms.Builder builderSmsList = BINSms.newBuilder();
					final InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					
					int nestedFieldSmsList = 0;
					boolean boolSmsList = true;
					// Runs until BINSms.populateBuilderWithField reports a field number it did not
					// handle, which is how the end of the element's bytes ends the loop.
					while (boolSmsList){
						nestedFieldSmsList= getNextFieldNumber(innerInputReader);
						boolSmsList = BINSms.populateBuilderWithField(innerInputReader, builderSmsList, nestedFieldSmsList);
					}					
					// build() enforces BINSms's own required fields, so a bad element throws and
					// aborts the whole parse.
					builder.addElementSmsList(builderSmsList.build());
				}
				break;

			case fieldNumberCardList:
				// Same per-element parsing as the SMS list, but into BINCard builders.
				final Vector vcCardList = inputReader.readMessages(fieldNumberCardList);
				for (int i=0;i<vcCardList.size();i++) {
					final byte[] eachBinData = (byte[])vcCardList.elementAt(i);	
					final BINCard.Builder builderCardList = BINCard.newBuilder();
					final InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					
					int nestedFieldCardList= 0;
					boolean boolCardList = true;
					while (boolCardList){
						nestedFieldCardList= getNextFieldNumber(innerInputReader);
						boolCardList = BINCard.populateBuilderWithField(innerInputReader, builderCardList, nestedFieldCardList);
					}					
					builder.addElementCardList(builderCardList.build());
				}
				break;
					
			default:
				fieldFound = false;
				break;
		}
		
		return fieldFound;
	}

	/**
	 * Replaces the shared handler for all parses of this class that start afterwards.
	 */
	public static void setUnknownTagHandler(final UnknownTagHandler unknownTagHandler) {
		BINChargingResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINChargingResponse parseFrom(final byte[] data) throws IOException {
		final InputReader inputReader = new InputReader(data, unknownTagHandler);
		return parseFields(inputReader);
	}

	public static BINChargingResponse parseFrom(final InputStream inputStream) throws IOException {
		final InputReader inputReader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(inputReader);
	}

	/**
	 * Reads a length prefix first, then limits the stream to that many bytes so parsing stops at
	 * the end of this message instead of reading into the next one.
	 */
	public static BINChargingResponse parseDelimitedFrom(final InputStream inputStream) throws IOException {
		   final int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		   final InputReader inputReader = new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler);
	       return parseFields(inputReader);
	}

	/**
	 * Collects values with presence flags; it can be filled in any order and build() can be called
	 * more than once.
	 */
	public static class Builder {
		private boolean code;
		private String message;
		private boolean allowSms;
		private boolean allowCard;
		private boolean allowIphone;
		private Vector smsList;
		private Vector cardList;

		private boolean hasCode = false;
		private boolean hasMessage = false;
		private boolean hasAllowSms = false;
		private boolean hasAllowCard = false;
		private boolean hasAllowIphone = false;
		private boolean hasSmsList = false;
		private boolean hasCardList = false;
		
		/**
		 * Lists start as empty Vectors so addElement works without a prior setter call.
		 */
		private Builder()
		{			
			smsList = new Vector();
			cardList = new Vector();
		}

		/**
		 * Setting code is what makes build() succeed.
		 */
		public Builder setCode(final boolean code) {
			this.code = code;
			this.hasCode = true;
			return this;
		}
		
		public Builder setMessage(final String message) {
			this.message = message;
			this.hasMessage = true;
			return this;
		}

		public Builder setAllowSms(final boolean allowSms) {
			this.allowSms = allowSms;
			this.hasAllowSms = true;
			return this;
		}

		public Builder setAllowCard(final boolean allowCard) {
			this.allowCard = allowCard;
			this.hasAllowCard = true;
			return this;
		}

		public Builder setAllowIphone(final boolean allowIphone) {
			this.allowIphone = allowIphone;
			this.hasAllowIphone = true;
			return this;
		}

		/**
		 * Swaps in the given Vector wholesale, dropping any elements added before.
		 */
		public Builder setSmsList(Vector smsList) {
			if (!hasSmsList) {
				hasSmsList = true;
			}
			this.smsList = smsList;
			return this;
		}

		/**
		 * Appends to whatever Vector is current, including one passed to setSmsList.
		 */
		public Builder addElementSmsList(BINSms element) {
			if (!hasSmsList) {
				hasSmsList = true;
			}
			this.smsList.addElement(element);
			return this;
		}

		public Builder setCardList(Vector cardList) {
			if (!hasCardList) {
				hasCardList = true;
			}
			this.cardList = cardList;
			return this;
		}

		/**
		 * Used by the parser once per decoded card element.
		 */
		public Builder addElementCardList(BINCard element) {
			if (!hasCardList) {
				hasCardList = true;
			}
			this.cardList.addElement(element);
			return this;
		}
		
		public BINChargingResponse build() {
			return new BINChargingResponse(this); 			
		}
	}
}
