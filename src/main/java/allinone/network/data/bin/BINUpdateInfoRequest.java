/*
 * Defines a protobuf-style message that carries an old and a new password, both required, plus
 * optional email and phone strings. Values are collected in the Builder, checked in the private
 * constructor and then serialized by computeSize and writeFields. Parsing reads field numbers
 * through InputReader, dispatches them in populateBuilderWithField, skips unknown tags and
 * finishes with build().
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

public final class BINUpdateInfoRequest extends AbstractOutputWriter {

	private static final int fieldNumberOldPass = 1;
	private static final int fieldNumberNewPass = 2;
	private static final int fieldNumberEmail = 3;
	private static final int fieldNumberPhone = 4;
	/**
	 * Every parse entry point uses this shared static handler, and setUnknownTagHandler replaces
	 * it for all later parses.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	private final String oldPass;
	private final String newPass;
	private final String email;
	private final boolean hasEmail;
	private final String phone;
	private final boolean hasPhone;

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Both flags are reported in the exception text; when only newPass is missing, it reads "
	 * oldPass:true newPass:false".
	 */
	private BINUpdateInfoRequest(Builder builder) {
		if (!builder.hasOldPass || !builder.hasNewPass) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " 
					+ " oldPass:" + builder.hasOldPass + " newPass:" + builder.hasNewPass);
		}
		oldPass = builder.oldPass;
		newPass = builder.newPass;
		email = builder.email;
		hasEmail = builder.hasEmail;
		phone = builder.phone;
		hasPhone = builder.hasPhone;
	}

	public String getOldPass() {
		return oldPass;
	}

	public String getNewPass() {
		return newPass;
	}

	public String getEmail() {
		return email;
	}

	public boolean hasEmail() {
		return hasEmail;
	}

	public String getPhone() {
		return phone;
	}

	public boolean hasPhone() {
		return hasPhone;
	}

	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "oldPass = " + oldPass + "   ";
		retValue += "newPass = " + newPass + "   ";
		if (hasEmail) {
			retValue += "email = " + email + "   ";
		}
		if (hasPhone) {
			retValue += "phone = " + phone + "   ";
		}
		retValue += ")";
		return retValue;
	}

	/**
	 * The two required strings are always counted. The nested part is always 0 because this
	 * message has no embedded fields.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeStringSize(1, oldPass);
		totalSize += ComputeSizeUtil.computeStringSize(2, newPass);
		if (hasEmail) {
			totalSize += ComputeSizeUtil.computeStringSize(3, email);
		}
		if (hasPhone) {
			totalSize += ComputeSizeUtil.computeStringSize(4, phone);
		}
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;
		return messageSize;
	}

	/**
	 * Field order and presence must match computeSize, so any new field has to be added to both
	 * methods.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeString(1, oldPass);
		writer.writeString(2, newPass);
		if (hasEmail) {
			writer.writeString(3, email);
		}
		if (hasPhone) {
			writer.writeString(4, phone);
		}
	}

	/**
	 * Parsing stops when the reader returns a field number of zero or less, and build() then
	 * throws if field 1 or 2 never appeared.
	 */
	static BINUpdateInfoRequest parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();
		while (nextFieldNumber > 0) {
			boolean fieldFound = populateBuilderWithField(reader, builder, nextFieldNumber);
			if (!fieldFound) {
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * Any number other than 1 to 4 returns false, so parseFields skips that tag's content.
	 */
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;
		switch (fieldNumber) {
			case fieldNumberOldPass:
				builder.setOldPass(reader.readString(fieldNumber));
				break;
			case fieldNumberNewPass:
				builder.setNewPass(reader.readString(fieldNumber));
				break;
			case fieldNumberEmail:
				builder.setEmail(reader.readString(fieldNumber));
				break;
			case fieldNumberPhone:
				builder.setPhone(reader.readString(fieldNumber));
				break;
			default:
				fieldFound = false;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINUpdateInfoRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINUpdateInfoRequest parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINUpdateInfoRequest parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Only the number of bytes given by the length prefix is read, so the bytes that follow remain
	 * in the stream.
	 */
	public static BINUpdateInfoRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	public static class Builder {

		private String oldPass;
		private boolean hasOldPass = false;
		private String newPass;
		private boolean hasNewPass = false;
		private String email;
		private boolean hasEmail = false;
		private String phone;
		private boolean hasPhone = false;

		private Builder() {
		}

		public Builder setOldPass(String oldPass) {
			this.oldPass = oldPass;
			this.hasOldPass = true;
			return this;
		}

		public Builder setNewPass(String newPass) {
			this.newPass = newPass;
			this.hasNewPass = true;
			return this;
		}

		/**
		 * The flag is set whatever the value is, so an empty string is still written as field 3.
		 */
		public Builder setEmail(String email) {
			this.email = email;
			this.hasEmail = true;
			return this;
		}

		public Builder setPhone(String phone) {
			this.phone = phone;
			this.hasPhone = true;
			return this;
		}

		public BINUpdateInfoRequest build() {
			return new BINUpdateInfoRequest(this);
		}
	}
}
