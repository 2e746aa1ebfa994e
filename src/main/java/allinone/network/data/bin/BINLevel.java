/*
 * Holds an immutable level record with a number, a name, two long amounts and an experience value,
 * and converts it to and from the protobuf wire format. Values go onto a Builder, whose build()
 * hands them to the private constructor. That constructor requires level, name, cash and exp,
 * while cashGift is optional and has its own presence flag. computeSize and writeFields walk the
 * same five fields and skip cashGift when it is absent. The parse methods feed tags from an
 * InputReader into a Builder, skip unknown field numbers, and then call build().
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

public final class BINLevel extends AbstractOutputWriter {
  private static final int fieldNumberLevel = 1;
  private static final int fieldNumberName = 2;
  private static final int fieldNumberCash = 3;
  private static final int fieldNumberCashGift = 4;
  private static final int fieldNumberExp = 5;

  /**
   * Read by every parse method of this class when it creates its InputReader, so a replacement set
   * through setUnknownTagHandler applies to all later parses.
   */
  private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

  public static Builder newBuilder() {
    return new Builder();
  }

  private final int level;
  private final String name;
  private final long cash;
  private final long cashGift;
  /**
   * Only cashGift has a presence flag. Without it, getCashGift returns 0 and the field is left out
   * of toString, computeSize and writeFields.
   */
  private final boolean hasCashGift;
  private final int exp;

  private BINLevel(Builder builder) {
    // Four of the five fields are required. For example, a Builder given only level and name fails
    // with text ending in " level:true name:true cash:false exp:false".
    if (!builder.hasLevel || !builder.hasName || !builder.hasCash || !builder.hasExp) {
      throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " level:" + builder.hasLevel + " name:" + builder.hasName + " cash:" + builder.hasCash + " exp:" + builder.hasExp);
    }
    level = builder.level;
    name = builder.name;
    cash = builder.cash;
    cashGift = builder.cashGift;
    hasCashGift = builder.hasCashGift;
    exp = builder.exp;
  }

  public int getLevel() {
    return level;
  }

  public String getName() {
    return name;
  }

  public long getCash() {
    return cash;
  }

  public long getCashGift() {
    return cashGift;
  }

  public boolean hasCashGift() {
    return hasCashGift;
  }

  public int getExp() {
    return exp;
  }

  public String toString() {
    String retValue = "";

    retValue += (this.getClass().getName() + "(");
    retValue += ("level = " + level + "   ");
    retValue += ("name = " + name + "   ");
    retValue += ("cash = " + cash + "   ");
    // Only cashGift is conditional here; the required fields are always printed.
    if(hasCashGift)  retValue += ("cashGift = " + cashGift + "   ");
    retValue += ("exp = " + exp + "   ");
    retValue += (")");

    return retValue;
  }

  @Override
  public int computeSize() {
    int totalSize = 0;
    totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLevel, level);
    totalSize += ComputeSizeUtil.computeStringSize(fieldNumberName, name);
    // cash and cashGift use the long encoders, matching the readLong calls in
    // populateBuilderWithField, so changing only one side would break a round trip.
    totalSize += ComputeSizeUtil.computeLongSize(fieldNumberCash, cash);
    if(hasCashGift) totalSize += ComputeSizeUtil.computeLongSize(fieldNumberCashGift, cashGift);
    totalSize += ComputeSizeUtil.computeIntSize(fieldNumberExp, exp);
    totalSize += computeNestedMessageSize();
    return totalSize;
  }

  /**
   * Returns zero because no field of this message is itself a message.
   */
  private int computeNestedMessageSize() {
    int totalSize = 0;
    return totalSize;
  }

  /**
   * Must write the same fields under the same conditions that computeSize counts, in field-number
   * order.
   */
  public void writeFields(OutputWriter writer) throws IOException {
    writer.writeInt(fieldNumberLevel, level);
    writer.writeString(fieldNumberName, name);
    writer.writeLong(fieldNumberCash, cash);
    if(hasCashGift) writer.writeLong(fieldNumberCashGift, cashGift);
    writer.writeInt(fieldNumberExp, exp);

  }

  static BINLevel parseFields(InputReader reader) throws IOException {
    int nextFieldNumber = getNextFieldNumber(reader);
    Builder builder = newBuilder();
    // Continues while the reader reports a positive field number; a value of zero or less ends
    // parsing.
    while(nextFieldNumber > 0) {
      final boolean found = populateBuilderWithField(reader, builder, nextFieldNumber);
      // An unknown field number has its content read and dropped, so input with extra fields still
      // parses.
      if(!found) reader.getPreviousTagDataTypeAndReadContent();
      nextFieldNumber = getNextFieldNumber(reader);
    }

    // Fails unless level, name, cash and exp all arrived; a field sent twice keeps the later
    // value.
    return builder.build();
  }

  static int getNextFieldNumber(InputReader reader) throws IOException {
    return reader.getNextFieldNumber();
  }

  static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
    boolean fieldFound = true;
    switch (fieldNumber) {
      case fieldNumberLevel:
        builder.setLevel(reader.readInt(fieldNumber));
        break;
      case fieldNumberName:
        builder.setName(reader.readString(fieldNumber));
        break;
      case fieldNumberCash:
        builder.setCash(reader.readLong(fieldNumber));
        break;
      case fieldNumberCashGift:
        builder.setCashGift(reader.readLong(fieldNumber));
        break;
      case fieldNumberExp:
        builder.setExp(reader.readInt(fieldNumber));
        break;
      // Returning false tells parseFields to skip past this field's content itself.
      default:
        fieldFound = false;
        break;
    }

    return fieldFound;
  }

  public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
    BINLevel.unknownTagHandler = unknownTagHandler;
  }

  public static BINLevel parseFrom(byte[] data) throws IOException {
    return parseFields(new InputReader(data, unknownTagHandler));
  }

  public static BINLevel parseFrom(InputStream inputStream) throws IOException {
    return parseFields(new InputReader(inputStream, unknownTagHandler));
  }

  public static BINLevel parseDelimitedFrom(InputStream inputStream) throws IOException {
    // Reads the length prefix first and then bounds the reader to that many bytes, so the bytes
    // that follow on the stream are left for the next message.
    final int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
    return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
  }

  /**
   * Mutable holder for values that are not yet checked; nothing is validated until build().
   */
  public static class Builder {
    private boolean hasLevel = false;
    private int level;
    private boolean hasName = false;
    private String name;
    private boolean hasCash = false;
    private long cash;
    private boolean hasCashGift = false;
    private long cashGift;
    private boolean hasExp = false;
    private int exp;

    private Builder() {
    }

    public Builder setLevel(int level) {
      this.level = level;
      hasLevel = true;
      return this;
    }

    public Builder setName(String name) {
      this.name = name;
      hasName = true;
      return this;
    }

    public Builder setCash(long cash) {
      this.cash = cash;
      hasCash = true;
      return this;
    }

    /**
     * Calling this, even with 0, marks cashGift present, so it will be written and shown.
     */
    public Builder setCashGift(long cashGift) {
      this.cashGift = cashGift;
      hasCashGift = true;
      return this;
    }

    public Builder setExp(int exp) {
      this.exp = exp;
      hasExp = true;
      return this;
    }

    public BINLevel build() {
      return new BINLevel(this);
    }
  }
}
