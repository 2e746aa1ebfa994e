/*
 * Carries a registration request as a protobuf message. A Builder collects the fields, and the
 * private constructor rejects the message unless userName, passWord, cp and clientType are all
 * set; the immutable result then serialises itself through computeSize and writeFields. Parsing
 * runs the other way: it reads tag by tag into a fresh Builder through populateBuilderWithField
 * and finishes with build, so decoded data passes the same required-field check. Gender, age,
 * email and phoneNumber are optional, and their has-flags decide whether they are sized, written
 * and printed. Every parse of this class shares one static UnknownTagHandler.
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

/**
 * Instances are immutable and can only be made through newBuilder, either directly or by one of
 * the parse methods.
 */
public final class BINRegisterRequest extends AbstractOutputWriter {
	/**
	 * Wire field numbers. They are declared out of order, but writeFields emits them in ascending
	 * order 1 to 8, and the switch in populateBuilderWithField matches each one.
	 */
	private final static int fieldNumberCp = 3;
	private final static int fieldNumberAge = 6;
	private final static int fieldNumberClientType = 4;
	private final static int fieldNumberPassWord = 2;
	private final static int fieldNumberGender = 5;
	private final static int fieldNumberEmail = 7;
	private final static int fieldNumberPhoneNumber = 8;
	private final static int fieldNumberUserName = 1;
	
	/**
	 * Presence flags exist only for the optional fields; required fields need none because the
	 * constructor refuses any message that lacks them.
	 */
	private final boolean hasGender;
	private final boolean hasEmail;
	private final boolean hasAge;
	private final boolean hasPhoneNumber;
	
	private final String userName;
	private final String passWord;
	private final String cp;
	private final int clientType;
	private final boolean gender;
	private final int age;
	private final String email;
	private final String phoneNumber;

	
	
	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Mutable collector: each setter stores its value and marks it present. Calling a setter twice
	 * keeps the last value, and setting a field to its default value still counts as present.
	 */
	public static class Builder {
		
		private boolean hasUserName = false;
		private boolean hasPassWord = false;
		private boolean hasCp = false;
		private boolean hasClientType = false;
		private boolean hasGender = false;
		private boolean hasEmail = false;
		private boolean hasAge = false;
		private boolean hasPhoneNumber = false;
		
		private String userName;
		private String passWord;
		private String cp;
		private int clientType;
		private boolean gender;
		private int age;
		private String email;
		private String phoneNumber;

		private Builder() {
		}

		public Builder setUserName(String userName) {
			this.userName = userName;
			this.hasUserName = true;
			return this;
		}

		public Builder setPassWord(String passWord) {
			this.passWord = passWord;
			this.hasPassWord = true;
			return this;
		}

		public Builder setCp(String cp) {
			this.cp = cp;
			this.hasCp = true;
			return this;
		}
		
		public Builder setClientType(int clientType) {
			this.clientType = clientType;
			this.hasClientType = true;
			return this;
		}
		
		public Builder setGender(boolean gender) {
			this.gender = gender;
			this.hasGender = true;
			return this;
		}
		
		public Builder setAge(int age) {
			this.age = age;
			this.hasAge = true;
			return this;
		}
		
		public Builder setEmail(String email) {
			this.email = email;
			this.hasEmail = true;
			return this;
		}
		
		public Builder setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
			this.hasPhoneNumber = true;
			return this;
		}

		public BINRegisterRequest build() {
			return new BINRegisterRequest(this);
		}
	}

	private BINRegisterRequest(Builder builder) {
		// Example: a Builder with userName, passWord and cp set but no setClientType call fails
		// here, with the message ending in clientType:false. Optional fields are never checked.
		if (!builder.hasUserName || !builder.hasPassWord || !builder.hasCp || !builder.hasClientType) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message), "
							+ " userName:" + builder.hasUserName 
							+ " passWord:" + builder.hasPassWord 
							+ " cp:" + builder.hasCp
							+ " clientType:" + builder.hasClientType);
		}

		this.userName = builder.userName;
		this.passWord = builder.passWord;
		this.cp = builder.cp;
		this.clientType = builder.clientType;
		// Optional values are copied even when unset, in which case they hold the Java defaults
		// false, 0 or null. Readers should consult hasGender and the other flags before trusting
		// the getters.
		this.gender = builder.gender;
		this.hasGender = builder.hasGender;
		this.age = builder.age;
		this.hasAge = builder.hasAge;
		this.email = builder.email;
		this.hasEmail = builder.hasEmail;
		this.phoneNumber = builder.phoneNumber;
		this.hasPhoneNumber = builder.hasPhoneNumber;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public String getCp() {
		return cp;
	}

	public int getClientType() {
		return clientType;
	}
	
	public boolean getGender() {
		return gender;
	}
	
	public boolean hasGender() {
		return hasGender;
	}
	
	public int getAge() {
		return age;
	}
	
	public boolean hasAge() {
		return hasAge;
	}
	
	public String getEmail() {
		return email;
	}
	
	public boolean hasEmail() {
		return hasEmail;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public boolean hasPhoneNumber() {
		return hasPhoneNumber;
	}
	

	@Override
	public String toString() {
		// Lists the required fields always and the optional ones only when present, each followed
		// by three spaces.
		String retValue = "";
		
		retValue += this.getClass().getName() + "(";
		retValue += "userName = " + this.userName + "   ";
		retValue += "passWord = " + this.passWord + "   ";
		retValue += "cp = " + this.cp + "   ";
		retValue += "clientType = " + this.clientType + "   ";
		if (hasGender) {
			retValue += "gender = " + this.gender + "   ";
		}
		if (hasAge) {
			retValue += "age = " + this.age + "   ";
		}
		if (hasEmail) {
			retValue += "email = " + this.email + "   ";
		}
		if (hasPhoneNumber) {
			retValue += "phoneNumber = " + this.phoneNumber + "   ";
		}
		retValue += ")";

		return retValue;
	}

	/**
	 * @see net.jarlehansen.protobuf.javame.AbstractOutputWriter#computeSize()
	 */
	@Override
	public int computeSize() {
		// Sums the encoded size of every field that writeFields emits, under the same has-flags.
		// The two methods must change together, or the computed size will not match the bytes
		// written.
		int totalSize = 0;
		/* userName */
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberUserName, this.userName);
		/* passWord */
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberPassWord, this.passWord);
		/* cp */
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberCp, this.cp);
		/* clientType */
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberClientType, this.clientType);
		/* gender */
		if (hasGender) {
			// With field number 5 the tag fits in one byte and a boolean takes one more, so a set
			// gender adds 2.
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberGender, this.gender);
		}
		/* age */
		if (hasAge) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberAge, this.age);
		}
		/* email */
		if (hasEmail) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberEmail, this.email);
		}
		/* phoneNumber */
		if (hasPhoneNumber) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberPhoneNumber, this.phoneNumber);
		}

		return totalSize + computeNestedMessageSize();
	}

	/**
	 * There are no nested-message fields here, so this always contributes 0 to computeSize.
	 */
	private int computeNestedMessageSize() {
		int nestedMessageSize = 0;

		return nestedMessageSize;
	}

	/**
	 * @see net.jarlehansen.protobuf.javame.AbstractOutputWriter#writeFields(net.jarlehansen.protobuf.javame.output.OutputWriter)
	 */
	@Override
	public void writeFields(OutputWriter outputWriter) throws IOException {
		/* userName */
		outputWriter.writeString(fieldNumberUserName, this.userName);
		/* passWord */
		outputWriter.writeString(fieldNumberPassWord, this.passWord);
		/* cp */
		outputWriter.writeString(fieldNumberCp, this.cp);
		/* clientType */
		outputWriter.writeInt(fieldNumberClientType, this.clientType);
		/* gender */
		if (hasGender) {
			// Optional fields are written only when their flag is set, so an unset age is absent
			// on the wire rather than sent as 0.
			outputWriter.writeBoolean(fieldNumberGender, this.gender);
		}
		/* age */
		if (hasAge) {
			outputWriter.writeInt(fieldNumberAge, this.age);
		}
		/* email */
		if (hasEmail) {
			outputWriter.writeString(fieldNumberEmail, this.email);
		}
		/* phoneNumber */
		if (hasPhoneNumber) {
			outputWriter.writeString(fieldNumberPhoneNumber, this.phoneNumber);
		}
	}
	
	
	/**
	 * Decodes one message from the reader into a new Builder, then builds it. Input that ends
	 * before all four required fields were seen makes build throw UninitializedMessageException.
	 */
	static BINRegisterRequest parseFields(InputReader inputReader) throws IOException {
		// 当返回<=0则表示没有更多的域可以读取
		int fieldNumber = getNextFieldNumber(inputReader);
		BINRegisterRequest.Builder binRegisterRequestBuilder = BINRegisterRequest.newBuilder();

		while (fieldNumber > 0) {
			boolean foundField = populateBuilderWithField(inputReader, binRegisterRequestBuilder, fieldNumber);
			// populateBuilderWithField does not consume numbers outside 1 to 8, so their content
			// is read and dropped here to keep the reader aligned on the next tag.
			if (!foundField) {
				// Skip unknown fields
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}

		return binRegisterRequestBuilder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}
	
	/**
	 * Returns true after reading and storing a known field, and false without reading anything for
	 * an unknown number. A number seen twice, such as userName sent twice, leaves the later value
	 * in the Builder.
	 */
	static boolean populateBuilderWithField(InputReader reader, BINRegisterRequest.Builder binRegisterRequestBuilder,
			int fieldNumber) throws IOException {
		boolean foundField = true;

		switch (fieldNumber) {
		case fieldNumberUserName:
			binRegisterRequestBuilder.setUserName(reader.readString(fieldNumber));
			break;
		case fieldNumberPassWord:
			binRegisterRequestBuilder.setPassWord(reader.readString(fieldNumber));
			break;
		case fieldNumberCp:
			binRegisterRequestBuilder.setCp(reader.readString(fieldNumber));
			break;
		case fieldNumberClientType:
			binRegisterRequestBuilder.setClientType(reader.readInt(fieldNumber));
			break;
		case fieldNumberGender:
			binRegisterRequestBuilder.setGender(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberAge:
			binRegisterRequestBuilder.setAge(reader.readInt(fieldNumber));
			break;
		case fieldNumberEmail:
			binRegisterRequestBuilder.setEmail(reader.readString(fieldNumber));
			break;
		case fieldNumberPhoneNumber:
			binRegisterRequestBuilder.setPhoneNumber(reader.readString(fieldNumber));
			break;
		default:
			foundField = false;
		}

		return foundField;
	}
	
	/**
	 * Replaces the handler used by every later parse of this class, since the parse methods read
	 * the static field at call time. It does not affect readers already created.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINRegisterRequest.unknownTagHandler = unknownTagHandler;
	}

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	
	/**
	 * Both parseFrom overloads read fields until the reader reports none left, so all of the input
	 * is treated as this one message.
	 */
	public static BINRegisterRequest parseFrom(final byte[] data) throws IOException {
		return BINRegisterRequest.parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINRegisterRequest parseFrom(final InputStream inputStream) throws IOException {
		return BINRegisterRequest.parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Reads a length prefix first, then limits the reader to that many bytes. Parsing therefore
	 * stops at this message's end and leaves any later data on the stream.
	 */
	public static BINRegisterRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		final int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return BINRegisterRequest
				.parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}

}
