/*
 * Holds an immutable configuration-load request made of the string cp and the ints clientType and
 * configVersion, and converts it to and from the protobuf wire format. All three fields are
 * required, so the message keeps no presence flags, and the constructor refuses a Builder that is
 * missing any of them. computeSize and writeFields cover all three fields in field-number order.
 * Parsing reads tags into a Builder, ignores unknown field numbers, and ends with build(), so
 * incomplete input fails only after the tag loop ends.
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

public final class BINLoadConfigurationRequest extends AbstractOutputWriter {
  private static final int fieldNumberCp = 1;
  private static final int fieldNumberClientType = 2;
  private static final int fieldNumberConfigVersion = 3;

  /**
   * Static and used by every InputReader this class creates, so setUnknownTagHandler changes how
   * all later parses treat unrecognised tags.
   */
  private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * No has-flags are needed, because every instance has passed the required-field check in the
   * constructor.
   */
  private final String cp;
  private final int clientType;
  private final int configVersion;

  private BINLoadConfigurationRequest(Builder builder) {
    // For example, a Builder given only cp and clientType fails with text ending in " cp:true
    // clientType:true configVersion:false".
    if (!builder.hasCp || !builder.hasClientType || !builder.hasConfigVersion) {
      throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " cp:" + builder.hasCp + " clientType:" + builder.hasClientType + " configVersion:" + builder.hasConfigVersion);
    }
    cp = builder.cp;
    clientType = builder.clientType;
    configVersion = builder.configVersion;
  }

  public String getCp() {
    return cp;
  }

  public int getClientType() {
    return clientType;
  }

  public int getConfigVersion() {
    return configVersion;
  }

  public String toString() {
    String retValue = "";

    retValue += (this.getClass().getName() + "(");
    retValue += ("cp = " + cp + "   ");
    retValue += ("clientType = " + clientType + "   ");
    retValue += ("configVersion = " + configVersion + "   ");
    retValue += (")");

    return retValue;
  }

  @Override
  public int computeSize() {
    int totalSize = 0;
    // Sums all three fields, matching writeFields; a clientType of zero is still counted and
    // written.
    totalSize += ComputeSizeUtil.computeStringSize(fieldNumberCp, cp);
    totalSize += ComputeSizeUtil.computeIntSize(fieldNumberClientType, clientType);
    totalSize += ComputeSizeUtil.computeIntSize(fieldNumberConfigVersion, configVersion);
    totalSize += computeNestedMessageSize();
    return totalSize;
  }

  /**
   * Adds zero, because none of the three fields is a nested message.
   */
  private int computeNestedMessageSize() {
    int totalSize = 0;
    return totalSize;
  }

  /**
   * Writes every field without a condition, since none of them is optional.
   */
  public void writeFields(OutputWriter writer) throws IOException {
    writer.writeString(fieldNumberCp, cp);
    writer.writeInt(fieldNumberClientType, clientType);
    writer.writeInt(fieldNumberConfigVersion, configVersion);

  }

  static BINLoadConfigurationRequest parseFields(InputReader reader) throws IOException {
    int nextFieldNumber = getNextFieldNumber(reader);
    Builder builder = newBuilder();
    // Loops until the reader returns a field number of zero or less.
    while(nextFieldNumber > 0) {
      final boolean found = populateBuilderWithField(reader, builder, nextFieldNumber);
      // Reads past the content of an unrecognised field so that parsing can continue with the next
      // tag.
      if(!found) reader.getPreviousTagDataTypeAndReadContent();
      nextFieldNumber = getNextFieldNumber(reader);
    }

    // Throws UninitializedMessageException if cp, clientType or configVersion never appeared; a
    // repeated field keeps its last value.
    return builder.build();
  }

  static int getNextFieldNumber(InputReader reader) throws IOException {
    return reader.getNextFieldNumber();
  }

  static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
    boolean fieldFound = true;
    switch (fieldNumber) {
      case fieldNumberCp:
        builder.setCp(reader.readString(fieldNumber));
        break;
      case fieldNumberClientType:
        builder.setClientType(reader.readInt(fieldNumber));
        break;
      case fieldNumberConfigVersion:
        builder.setConfigVersion(reader.readInt(fieldNumber));
        break;
      // Any field number other than 1, 2 or 3 is reported as not found so that the caller skips
      // it.
      default:
        fieldFound = false;
        break;
    }

    return fieldFound;
  }

  public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
    BINLoadConfigurationRequest.unknownTagHandler = unknownTagHandler;
  }

  public static BINLoadConfigurationRequest parseFrom(byte[] data) throws IOException {
    return parseFields(new InputReader(data, unknownTagHandler));
  }

  public static BINLoadConfigurationRequest parseFrom(InputStream inputStream) throws IOException {
    return parseFields(new InputReader(inputStream, unknownTagHandler));
  }

  public static BINLoadConfigurationRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
    // The length prefix bounds the reader, so parsing stops at the end of this message even when
    // more data follows on the stream.
    final int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
    return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
  }

  /**
   * Each setter sets its value's has-flag, which the constructor then checks.
   */
  public static class Builder {
    private boolean hasCp = false;
    private String cp;
    private boolean hasClientType = false;
    private int clientType;
    private boolean hasConfigVersion = false;
    private int configVersion;

    private Builder() {
    }

    public Builder setCp(String cp) {
      this.cp = cp;
      hasCp = true;
      return this;
    }

    public Builder setClientType(int clientType) {
      this.clientType = clientType;
      hasClientType = true;
      return this;
    }

    /**
     * The last call wins; build() uses whatever values are set at that moment.
     */
    public Builder setConfigVersion(int configVersion) {
      this.configVersion = configVersion;
      hasConfigVersion = true;
      return this;
    }

    public BINLoadConfigurationRequest build() {
      return new BINLoadConfigurationRequest(this);
    }
  }
}
