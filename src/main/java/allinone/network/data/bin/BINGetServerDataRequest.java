/*
 * Wraps a single optional integer, command, and converts it to and from the protobuf wire format.
 * The constructor has no required-field check, so build always succeeds. An empty builder yields a
 * message that computes to size 0 and writes nothing. hasCommand travels with the value so that
 * toString, computeSize and writeFields can leave the field out when it was never set.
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

public final class BINGetServerDataRequest extends AbstractOutputWriter {
	private static final int fieldNumberCommand = 1;

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	private final int command;
	private final boolean hasCommand;

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * No field is required, so this constructor never throws.
	 */
	private BINGetServerDataRequest(Builder builder) {

		this.command = builder.command;
		this.hasCommand = builder.hasCommand;

	}

	public int getCommand() {
		return command;
	}

	public boolean hasCommand() {
		return hasCommand;
	}


	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		// With no command set, the result is only the class name followed by "()".
		if (hasCommand) {
			retValue += "command = " + command + "   ";

		}

		return retValue + ")";
	}

	public int computeSize() {
		int totalSize = 0;

		// The literal 1 must match fieldNumberCommand. An unset command contributes 0 bytes, so an
		// empty message serializes to nothing.
		if (hasCommand) {
			totalSize += ComputeSizeUtil.computeIntSize(1, command);
		}

		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}


	public void writeFields(OutputWriter outputWriter) throws IOException {
		if (hasCommand) {
			outputWriter.writeInt(1, command);
		}

	}

	//----- Parsing functionality
	static BINGetServerDataRequest parseFields(InputReader input) throws IOException {
		// Input with no fields ends the loop at once and still builds, with hasCommand false.
		int tag = getNextFieldNumber(input);
		Builder builder = BINGetServerDataRequest.newBuilder();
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
	 * Any field number except 1 returns false, so parseFields skips that field's content.
	 */
	static boolean populateBuilderWithField(InputReader input, Builder builder, int tag) throws IOException {
		boolean isFieldPopulated = true;
		switch (tag) {
			case fieldNumberCommand:
				builder.setCommand(input.readInt(tag));
				break;

			default:
				isFieldPopulated = false;
		}
		return isFieldPopulated;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINGetServerDataRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINGetServerDataRequest parseFrom(byte[] buffer) throws IOException {
		return parseFields(new InputReader(buffer, unknownTagHandler));
	}

	public static BINGetServerDataRequest parseFrom(InputStream input) throws IOException {
		return parseFields(new InputReader(input, unknownTagHandler));
	}

	public static BINGetServerDataRequest parseDelimitedFrom(InputStream input) throws IOException {
		int messageSize = DelimitedSizeUtil.readDelimitedSize(input);
		return parseFields(new InputReader(new DelimitedInputStream(input, messageSize), unknownTagHandler));
	}

	public static class Builder {
		private int command;
		private boolean hasCommand = false;



		private Builder() {

		}

		/**
		 * Setting 0 still marks command present, so it is written and read back as present, unlike
		 * a field that was never set.
		 */
		public Builder setCommand(int i) {
			this.command = i;
			hasCommand = true;
			return this;
		}


		public BINGetServerDataRequest build() {
			return new BINGetServerDataRequest(this);
		}
	}

}
