/*
 * Holds an immutable kick-out response message and converts it to and from the protobuf wire
 * format through the javame protobuf library. A Builder collects field values and their presence
 * flags, and build() passes it to the private constructor, which rejects a message that lacks the
 * required code field. computeSize and writeFields include each optional field only when its
 * has-flag is set. Parsing reads tags in a loop, routes field numbers 1 to 4 into a fresh Builder,
 * skips any other number, and ends with build(), so input without field 1 fails after the loop.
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

public final class BINKickOutResponse extends AbstractOutputWriter {
  /**
   * These numbers are the tags written to and read from the wire, so they must match the schema
   * used by the other side.
   */
  private static final int fieldNumberCode = 1;
  private static final int fieldNumberMessage = 2;
  private static final int fieldNumberMatchID = 3;
  private static final int fieldNumberUid = 4;

  /**
   * Shared by every parse of this class, because parseFrom and parseDelimitedFrom read this static
   * when they create each InputReader.
   */
  private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

  public static Builder newBuilder() {
    return new Builder();
  }

  private final boolean code;
  private final String message;
  /**
   * Only the optional fields have presence flags; code has none because the constructor refuses to
   * build without it.
   */
  private final boolean hasMessage;
  private final int matchID;
  private final boolean hasMatchID;
  private final int uid;
  private final boolean hasUid;

  private BINKickOutResponse(Builder builder) {
    // Only code is required. For example, a Builder given just setMessage("x") fails here with an
    // exception text ending in " code:false".
    if (!builder.hasCode) {
      throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
    }
    code = builder.code;
    message = builder.message;
    hasMessage = builder.hasMessage;
    matchID = builder.matchID;
    hasMatchID = builder.hasMatchID;
    uid = builder.uid;
    hasUid = builder.hasUid;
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

  public String toString() {
    String retValue = "";

    retValue += (this.getClass().getName() + "(");
    retValue += ("code = " + code + "   ");
    // Optional fields appear only when present. For example, code true with uid 7 gives the class
    // name followed by "(code = true   uid = 7   )".
    if(hasMessage)  retValue += ("message = " + message + "   ");
    if(hasMatchID)  retValue += ("matchID = " + matchID + "   ");
    if(hasUid)  retValue += ("uid = " + uid + "   ");
    retValue += (")");

    return retValue;
  }

  @Override
  public int computeSize() {
    int totalSize = 0;
    // Must count exactly the fields that writeFields emits, under the same has-flags, so that the
    // size matches the bytes written.
    totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
    if(hasMessage) totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
    if(hasMatchID) totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, matchID);
    if(hasUid) totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);
    // Adds nothing, because this message has no nested message fields.
    totalSize += computeNestedMessageSize();
    return totalSize;
  }

  private int computeNestedMessageSize() {
    int totalSize = 0;
    return totalSize;
  }

  /**
   * Writes fields in field-number order; an unset optional field is left out rather than written
   * with a default value.
   */
  public void writeFields(OutputWriter writer) throws IOException {
    writer.writeBoolean(fieldNumberCode, code);
    if(hasMessage) writer.writeString(fieldNumberMessage, message);
    if(hasMatchID) writer.writeInt(fieldNumberMatchID, matchID);
    if(hasUid) writer.writeInt(fieldNumberUid, uid);

  }

  static BINKickOutResponse parseFields(InputReader reader) throws IOException {
    int nextFieldNumber = getNextFieldNumber(reader);
    Builder builder = newBuilder();
    // A field number of zero or less from the reader ends the loop.
    while(nextFieldNumber > 0) {
      final boolean found = populateBuilderWithField(reader, builder, nextFieldNumber);
      // Reads past the content of an unrecognised field so that the next tag can be read.
      if(!found) reader.getPreviousTagDataTypeAndReadContent();
      nextFieldNumber = getNextFieldNumber(reader);
    }

    // Throws UninitializedMessageException if no code field arrived. If a field appears twice, the
    // later value wins, because each setter overwrites the earlier one.
    return builder.build();
  }

  static int getNextFieldNumber(InputReader reader) throws IOException {
    return reader.getNextFieldNumber();
  }

  static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
    boolean fieldFound = true;
    switch (fieldNumber) {
      case fieldNumberCode:
        builder.setCode(reader.readBoolean(fieldNumber));
        break;
      case fieldNumberMessage:
        builder.setMessage(reader.readString(fieldNumber));
        break;
      case fieldNumberMatchID:
        builder.setMatchID(reader.readInt(fieldNumber));
        break;
      case fieldNumberUid:
        builder.setUid(reader.readInt(fieldNumber));
        break;
      default:
        fieldFound = false;
        break;
    }

    return fieldFound;
  }

  /**
   * Affects only InputReaders created afterwards by the parse methods of this class.
   */
  public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
    BINKickOutResponse.unknownTagHandler = unknownTagHandler;
  }

  public static BINKickOutResponse parseFrom(byte[] data) throws IOException {
    return parseFields(new InputReader(data, unknownTagHandler));
  }

  public static BINKickOutResponse parseFrom(InputStream inputStream) throws IOException {
    return parseFields(new InputReader(inputStream, unknownTagHandler));
  }

  public static BINKickOutResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
    // The size prefix limits parsing to that many bytes, so several delimited messages can be read
    // one after another from one stream.
    final int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
    return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
  }

  /**
   * Each setter stores its value and marks it present. build() can be called again and returns a
   * new message from the current values each time.
   */
  public static class Builder {
    private boolean hasCode = false;
    private boolean code;
    private boolean hasMessage = false;
    private String message;
    private boolean hasMatchID = false;
    private int matchID;
    private boolean hasUid = false;
    private int uid;

    private Builder() {
    }

    public Builder setCode(boolean code) {
      this.code = code;
      hasCode = true;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      hasMessage = true;
      return this;
    }

    public Builder setMatchID(int matchID) {
      this.matchID = matchID;
      hasMatchID = true;
      return this;
    }

    public Builder setUid(int uid) {
      this.uid = uid;
      hasUid = true;
      return this;
    }

    public BINKickOutResponse build() {
      return new BINKickOutResponse(this);
    }
  }
}
