/*
 * Carries a required boolean code, three optional booleans (adminMessage, disconnect and
 * notification) and an optional string msg, and converts them to and from the protobuf wire
 * format. Each optional field pairs its value with a presence flag copied from the builder.
 * toString, computeSize and writeFields include a field only when its flag is set, so an unset
 * boolean is omitted rather than sent as false. Reading goes from a parseFrom variant into
 * parseFields, which routes each field number through populateBuilderWithField and then calls
 * build, where the check on code is applied.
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

public final class BINGetServerDataResponse extends AbstractOutputWriter {
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberAdminMessage = 2;
	private static final int fieldNumberDisconnect = 3;
	private static final int fieldNumberNotification = 4;
	private static final int fieldNumberMsg = 5;

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	private final boolean code;
	private final boolean adminMessage;
	/**
	 * Separates "absent" from false, which the getter alone cannot do: getAdminMessage returns
	 * false in both cases.
	 */
	private final boolean hasAdminMessage;
	private final boolean disconnect;
	private final boolean hasDisconnect;
	private final boolean notification;
	private final boolean hasNotification;
	private final String msg;
	private final boolean hasMsg;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINGetServerDataResponse(Builder builder) {
		// Only code is enforced, so a reply carrying only optional fields fails here.
		if (!builder.hasCode) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" +  builder.hasCode);
		}

		this.code = builder.code;
		this.adminMessage = builder.adminMessage;
		this.hasAdminMessage = builder.hasAdminMessage;
		this.disconnect = builder.disconnect;
		this.hasDisconnect = builder.hasDisconnect;
		this.notification = builder.notification;
		this.hasNotification = builder.hasNotification;
		this.msg = builder.msg;
		this.hasMsg = builder.hasMsg;

	}

	public boolean getCode() {
		return code;
	}


	public boolean getAdminMessage() {
		return adminMessage;
	}

	public boolean hasAdminMessage() {
		return hasAdminMessage;
	}

	public boolean getDisconnect() {
		return disconnect;
	}

	public boolean hasDisconnect() {
		return hasDisconnect;
	}

	public boolean getNotification() {
		return notification;
	}

	public boolean hasNotification() {
		return hasNotification;
	}

	public String getMsg() {
		return msg;
	}

	public boolean hasMsg() {
		return hasMsg;
	}


	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "code = " + code + "   ";
		// Unset fields are left out of the text entirely, so the output shows which fields
		// arrived.
		if (hasAdminMessage) {
			retValue += "adminMessage = " + adminMessage + "   ";

		}
		if (hasDisconnect) {
			retValue += "disconnect = " + disconnect + "   ";

		}
		if (hasNotification) {
			retValue += "notification = " + notification + "   ";

		}
		if (hasMsg) {
			retValue += "msg = " + msg + "   ";

		}

		return retValue + ")";
	}

	public int computeSize() {
		int totalSize = 0;

		// Under protobuf encoding each boolean field costs a tag byte plus one value byte, so code
		// and all three optional flags come to 8 bytes before msg. The literals 1 through 5 must
		// match the fieldNumber constants.
		totalSize += ComputeSizeUtil.computeBooleanSize(1, code);
		if (hasAdminMessage) {
			totalSize += ComputeSizeUtil.computeBooleanSize(2, adminMessage);
		}
		if (hasDisconnect) {
			totalSize += ComputeSizeUtil.computeBooleanSize(3, disconnect);
		}
		if (hasNotification) {
			totalSize += ComputeSizeUtil.computeBooleanSize(4, notification);
		}
		if (hasMsg) {
			totalSize += ComputeSizeUtil.computeStringSize(5, msg);
		}

		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}


	/**
	 * Fields are written in field-number order, under the same presence checks as computeSize. A
	 * field included in one method and skipped in the other makes the computed size disagree with
	 * the bytes written.
	 */
	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeBoolean(1, code);
		if (hasAdminMessage) {
			outputWriter.writeBoolean(2, adminMessage);
		}
		if (hasDisconnect) {
			outputWriter.writeBoolean(3, disconnect);
		}
		if (hasNotification) {
			outputWriter.writeBoolean(4, notification);
		}
		if (hasMsg) {
			outputWriter.writeString(5, msg);
		}

	}

	//----- Parsing functionality
	static BINGetServerDataResponse parseFields(InputReader input) throws IOException {
		// A field that appears twice keeps its last value, because each setter overwrites.
		int tag = getNextFieldNumber(input);
		Builder builder = BINGetServerDataResponse.newBuilder();
		while (tag > 0) {
			boolean isFieldPopulated = populateBuilderWithField(input, builder, tag);
			if (!isFieldPopulated) {
				//If it is an unknown tag the data has to be read before the next tag
				input.getPreviousTagDataTypeAndReadContent();
			}
			tag = getNextFieldNumber(input);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader input) throws IOException {
		return input.getNextFieldNumber();
	}

	/**
	 * Field numbers 1 to 5 go to their setters. Any other number returns false, and parseFields
	 * then skips that field's data.
	 */
	static boolean populateBuilderWithField(InputReader input, Builder builder, int tag) throws IOException {
		boolean isFieldPopulated = true;
		switch (tag) {
			case fieldNumberCode:
				builder.setCode(input.readBoolean(tag));
				break;
			case fieldNumberAdminMessage:
				builder.setAdminMessage(input.readBoolean(tag));
				break;
			case fieldNumberDisconnect:
				builder.setDisconnect(input.readBoolean(tag));
				break;
			case fieldNumberNotification:
				builder.setNotification(input.readBoolean(tag));
				break;
			case fieldNumberMsg:
				builder.setMsg(input.readString(tag));
				break;

			default:
				isFieldPopulated = false;
		}
		return isFieldPopulated;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINGetServerDataResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINGetServerDataResponse parseFrom(byte[] buffer) throws IOException {
		return parseFields(new InputReader(buffer, unknownTagHandler));
	}

	public static BINGetServerDataResponse parseFrom(InputStream input) throws IOException {
		return parseFields(new InputReader(input, unknownTagHandler));
	}

	/**
	 * The length prefix limits parsing to this message, leaving any following bytes in the stream.
	 */
	public static BINGetServerDataResponse parseDelimitedFrom(InputStream input) throws IOException {
		int messageSize = DelimitedSizeUtil.readDelimitedSize(input);
		return parseFields(new InputReader(new DelimitedInputStream(input, messageSize), unknownTagHandler));
	}

	public static class Builder {
		private boolean code;
		private boolean hasCode = false;

		private boolean adminMessage;
		private boolean hasAdminMessage = false;

		private boolean disconnect;
		private boolean hasDisconnect = false;

		private boolean notification;
		private boolean hasNotification = false;

		private String msg;
		private boolean hasMsg = false;



		private Builder() {

		}

		public Builder setCode(boolean i) {
			this.code = i;
			hasCode = true;
			return this;
		}

		/**
		 * Marks the field present even when the value is false, so it is written out and reported
		 * by hasAdminMessage.
		 */
		public Builder setAdminMessage(boolean i) {
			this.adminMessage = i;
			hasAdminMessage = true;
			return this;
		}

		public Builder setDisconnect(boolean i) {
			this.disconnect = i;
			hasDisconnect = true;
			return this;
		}

		public Builder setNotification(boolean i) {
			this.notification = i;
			hasNotification = true;
			return this;
		}

		public Builder setMsg(String i) {
			this.msg = i;
			hasMsg = true;
			return this;
		}


		public BINGetServerDataResponse build() {
			return new BINGetServerDataResponse(this);
		}
	}

}
