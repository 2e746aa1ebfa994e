/*
 * Represents a clan record as an immutable protobuf-style message and converts it to and from its
 * binary wire form. Values are gathered in the nested Builder, where each setter also raises a
 * presence flag, and build copies them into final fields. Serialization (computeSize, writeFields)
 * and toString emit only fields whose flag is set, in ascending field-number order. Parsing
 * (parseFrom, parseDelimitedFrom) creates an InputReader with the class-wide unknown-tag handler,
 * then parseFields reads field numbers in a loop, routes each one to a builder setter and builds
 * the result.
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

/**
 * Every field is final and set once from a Builder, so a parsed or built clan never changes
 * afterwards. Each value field is paired with a has flag because a primitive default such as 0
 * cannot tell an absent field from one explicitly set to 0.
 */
public final class BINClan extends AbstractOutputWriter {

    /**
     * These numbers identify the fields on the wire and must match those used by the other side of
     * the connection; renumbering one makes old and new peers misread that field. Each of 1 to 14
     * appears exactly once, so no two fields collide.
     */
    private static final int fieldNumberClanId = 1;
    private static final int fieldNumberClanOwnerCash = 2;
    private static final int fieldNumberDateCreated = 3;
    private static final int fieldNumberClanName = 4;
    private static final int fieldNumberAvatarId = 5;
    private static final int fieldNumberTag = 6;
    private static final int fieldNumberBio = 7;
    private static final int fieldNumberLevel = 8;
    private static final int fieldNumberMoney = 9;
    private static final int fieldNumberOwnerId = 10;
    private static final int fieldNumberOwnerName = 11;
    private static final int fieldNumberCapacity = 12;
    private static final int fieldNumberNextLevelMoney = 13;
    private static final int fieldNumberTotalMem = 14;

    /**
     * When the matching has flag is false, the value holds the Java default (0 or null) and is
     * neither written nor printed.
     */
    private final int clanId;
    private final boolean hasClanId;
    private final long clanOwnerCash;
    private final boolean hasClanOwnerCash;
    private final long dateCreated;
    private final boolean hasDateCreated;
    private final String clanName;
    private final boolean hasClanName;
    private final int avatarId;
    private final boolean hasAvatarId;
    private final String tag;
    private final boolean hasTag;
    private final String bio;
    private final boolean hasBio;
    private final int level;
    private final boolean hasLevel;
    private final long money;
    private final boolean hasMoney;
    private final int ownerId;
    private final boolean hasOwnerId;
    private final String ownerName;
    private final boolean hasOwnerName;
    private final int capacity;
    private final boolean hasCapacity;
    private final long nextLevelMoney;
    private final boolean hasNextLevelMoney;
    private final int totalMem;
    private final boolean hasTotalMem;

    /**
     * Shared by every parse call of this class, since parseFrom and parseDelimitedFrom pass it to
     * each new InputReader; it starts as the library's default handler.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    /**
     * The Builder's constructor is private, so this is the only way to obtain one; a fresh builder
     * has every has flag false.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies all fourteen values and flags; the Strings are immutable and the rest are primitives,
     * so later setter calls on the same builder do not change this instance.
     */
    private BINClan(Builder builder) {
        clanId = builder.clanId;
        hasClanId = builder.hasClanId;
        clanOwnerCash = builder.clanOwnerCash;
        hasClanOwnerCash = builder.hasClanOwnerCash;
        dateCreated = builder.dateCreated;
        hasDateCreated = builder.hasDateCreated;
        clanName = builder.clanName;
        hasClanName = builder.hasClanName;
        avatarId = builder.avatarId;
        hasAvatarId = builder.hasAvatarId;
        tag = builder.tag;
        hasTag = builder.hasTag;
        bio = builder.bio;
        hasBio = builder.hasBio;
        level = builder.level;
        hasLevel = builder.hasLevel;
        money = builder.money;
        hasMoney = builder.hasMoney;
        ownerId = builder.ownerId;
        hasOwnerId = builder.hasOwnerId;
        ownerName = builder.ownerName;
        hasOwnerName = builder.hasOwnerName;
        capacity = builder.capacity;
        hasCapacity = builder.hasCapacity;
        nextLevelMoney = builder.nextLevelMoney;
        hasNextLevelMoney = builder.hasNextLevelMoney;
        totalMem = builder.totalMem;
        hasTotalMem = builder.hasTotalMem;
    }


    /**
     * Getters return the stored value even when the field is absent, so 0 from getClanId may mean
     * unset; check hasClanId first when the difference matters. The same holds for each getter and
     * has pair below.
     */
    public int getClanId() {
        return clanId;
    }

    public boolean hasClanId() {
        return hasClanId;
    }

    public long getClanOwnerCash() {
        return clanOwnerCash;
    }

    public boolean hasClanOwnerCash() {
        return hasClanOwnerCash;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public boolean hasDateCreated() {
        return hasDateCreated;
    }

    public String getClanName() {
        return clanName;
    }

    public boolean hasClanName() {
        return hasClanName;
    }

    public int getAvatarId() {
        return avatarId;
    }

    public boolean hasAvatarId() {
        return hasAvatarId;
    }

    public String getTag() {
        return tag;
    }

    public boolean hasTag() {
        return hasTag;
    }

    public String getBio() {
        return bio;
    }

    public boolean hasBio() {
        return hasBio;
    }

    public int getLevel() {
        return level;
    }

    public boolean hasLevel() {
        return hasLevel;
    }

    public long getMoney() {
        return money;
    }

    public boolean hasMoney() {
        return hasMoney;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public boolean hasOwnerId() {
        return hasOwnerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public boolean hasOwnerName() {
        return hasOwnerName;
    }

    public int getCapacity() {
        return capacity;
    }

    public boolean hasCapacity() {
        return hasCapacity;
    }

    public long getNextLevelMoney() {
        return nextLevelMoney;
    }

    public boolean hasNextLevelMoney() {
        return hasNextLevelMoney;
    }

    public int getTotalMem() {
        return totalMem;
    }

    public boolean hasTotalMem() {
        return hasTotalMem;
    }

    @Override
    public String toString() {
        // Builds the text by repeated concatenation, listing only present fields in field-number
        // order, each followed by three spaces. For a clan with only clanId 7 and level 2 set, the
        // result is allinone.network.data.bin.BINClan(clanId = 7   level = 2   ), with the
        // trailing spaces kept before the closing parenthesis.
        String retValue = "";

        retValue += this.getClass().getName() + "(";

        if (hasClanId) {
            retValue += ("clanId = " + this.clanId) + "   ";
        }
        if (hasClanOwnerCash) {
            retValue += ("clanOwnerCash = " + this.clanOwnerCash) + "   ";
        }
        if (hasDateCreated) {
            retValue += ("dateCreated = " + this.dateCreated) + "   ";
        }
        if (hasClanName) {
            retValue += ("clanName = " + this.clanName) + "   ";
        }
        if (hasAvatarId) {
            retValue += ("avatarId = " + this.avatarId) + "   ";
        }
        if (hasTag) {
            retValue += ("tag = " + this.tag) + "   ";
        }
        if (hasBio) {
            retValue += ("bio = " + this.bio) + "   ";
        }
        if (hasLevel) {
            retValue += ("level = " + this.level) + "   ";
        }
        if (hasMoney) {
            retValue += ("money = " + this.money) + "   ";
        }
        if (hasOwnerId) {
            retValue += ("ownerId = " + this.ownerId) + "   ";
        }
        if (hasOwnerName) {
            retValue += ("ownerName = " + this.ownerName) + "   ";
        }
        if (hasCapacity) {
            retValue += ("capacity = " + this.capacity) + "   ";
        }
        if (hasNextLevelMoney) {
            retValue += ("nextLevelMoney = " + this.nextLevelMoney) + "   ";
        }
        if (hasTotalMem) {
            retValue += ("totalMem = " + this.totalMem) + "   ";
        }

        retValue += ")";

        return retValue;
    }

    @Override
    public int computeSize() {
        // Sums the encoded size of each present field, tag included, using the helper that matches
        // its Java type: computeIntSize for int fields, computeLongSize for the four long fields
        // and computeStringSize for the four text fields. This must stay in step with writeFields,
        // or the reported size will differ from the bytes written. With only clanId and clanName
        // set, the total is computeIntSize(1, clanId) plus computeStringSize(4, clanName) plus 0
        // from nested messages.
        int totalSize = 0;
        if (hasClanId) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberClanId, clanId);
        }
        if (hasClanOwnerCash) {
            totalSize += ComputeSizeUtil.computeLongSize(fieldNumberClanOwnerCash, clanOwnerCash);
        }
        if (hasDateCreated) {
            totalSize += ComputeSizeUtil.computeLongSize(fieldNumberDateCreated, dateCreated);
        }
        if (hasClanName) {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberClanName, clanName);
        }
        if (hasAvatarId) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberAvatarId, avatarId);
        }
        if (hasTag) {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberTag, tag);
        }
        if (hasBio) {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberBio, bio);
        }
        if (hasLevel) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLevel, level);
        }
        if (hasMoney) {
            totalSize += ComputeSizeUtil.computeLongSize(fieldNumberMoney, money);
        }
        if (hasOwnerId) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberOwnerId, ownerId);
        }
        if (hasOwnerName) {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberOwnerName, ownerName);
        }
        if (hasCapacity) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberCapacity, capacity);
        }
        if (hasNextLevelMoney) {
            totalSize += ComputeSizeUtil.computeLongSize(fieldNumberNextLevelMoney, nextLevelMoney);
        }
        if (hasTotalMem) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberTotalMem, totalMem);
        }
        int nestedMessageSize = computeNestedMessageSize();
        return totalSize + nestedMessageSize;
    }

    /**
     * No field of this message is itself a message, so nothing is added and the result is always
     * 0.
     */
    private int computeNestedMessageSize() {
        int totalSize = 0;

        return totalSize;
    }

    @Override
    public void writeFields(OutputWriter writer) throws IOException {
        // Writes present fields in ascending field-number order, with the same types that
        // computeSize counts. Absent fields produce no bytes at all, while a present field set to
        // 0 is still written.
        if (hasClanId) {
            writer.writeInt(fieldNumberClanId, clanId);
        }
        if (hasClanOwnerCash) {
            writer.writeLong(fieldNumberClanOwnerCash, clanOwnerCash);
        }
        if (hasDateCreated) {
            writer.writeLong(fieldNumberDateCreated, dateCreated);
        }
        if (hasClanName) {
            writer.writeString(fieldNumberClanName, clanName);
        }
        if (hasAvatarId) {
            writer.writeInt(fieldNumberAvatarId, avatarId);
        }
        if (hasTag) {
            writer.writeString(fieldNumberTag, tag);
        }
        if (hasBio) {
            writer.writeString(fieldNumberBio, bio);
        }
        if (hasLevel) {
            writer.writeInt(fieldNumberLevel, level);
        }
        if (hasMoney) {
            writer.writeLong(fieldNumberMoney, money);
        }
        if (hasOwnerId) {
            writer.writeInt(fieldNumberOwnerId, ownerId);
        }
        if (hasOwnerName) {
            writer.writeString(fieldNumberOwnerName, ownerName);
        }
        if (hasCapacity) {
            writer.writeInt(fieldNumberCapacity, capacity);
        }
        if (hasNextLevelMoney) {
            writer.writeLong(fieldNumberNextLevelMoney, nextLevelMoney);
        }
        if (hasTotalMem) {
            writer.writeInt(fieldNumberTotalMem, totalMem);
        }
    }

    static BINClan parseFields(InputReader reader) throws IOException {
        // The first field number is read before the builder exists. If it is already 0 or less,
        // the loop never runs and build returns a message with every has flag false.
        int fieldNumber = getNextFieldNumber(reader);
        Builder builder = BINClan.newBuilder();

        // Each known field is passed to its setter. If a field number repeats, the later setter
        // call overwrites the earlier value, so the last occurrence wins.
        while (fieldNumber > 0) {
            boolean populated = populateBuilderWithField(reader, builder, fieldNumber);
            // populateBuilderWithField returns false only for numbers outside 1 to 14, and in that
            // case it has not read the field's content. That content must still be consumed, or
            // the next getNextFieldNumber would start reading in the middle of the field's data.
            if (!populated) {
                // Parse unknown tag so it is skipped in the input stream
                reader.getPreviousTagDataTypeAndReadContent();
            }
            fieldNumber = getNextFieldNumber(reader);
        }
        // build copies the accumulated values, so the parsed message needs no further step before
        // use.
        return builder.build();
    }

    /**
     * Delegates to the reader; parseFields calls it once before the loop and again after each
     * field.
     */
    static int getNextFieldNumber(InputReader reader) throws IOException {
        return reader.getNextFieldNumber();
    }

    /**
     * Each read method must match the type the field was written with: readInt for the six int
     * fields, readLong for the four long fields and readString for the four text fields. A read of
     * the wrong kind would not match the bytes. Any other number returns false and leaves that
     * field's content unread for the caller to skip.
     */
    static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
        if (fieldNumber == fieldNumberClanId) {
            builder.setClanId(reader.readInt(fieldNumber));
            return true;
        } else if (fieldNumber == fieldNumberClanOwnerCash) {
            builder.setClanOwnerCash(reader.readLong(fieldNumber));
            return true;
        } else if (fieldNumber == fieldNumberDateCreated) {
            builder.setDateCreated(reader.readLong(fieldNumber));
            return true;
        } else if (fieldNumber == fieldNumberClanName) {
            builder.setClanName(reader.readString(fieldNumber));
            return true;
        } else if (fieldNumber == fieldNumberAvatarId) {
            builder.setAvatarId(reader.readInt(fieldNumber));
            return true;
        } else if (fieldNumber == fieldNumberTag) {
            builder.setTag(reader.readString(fieldNumber));
            return true;
        } else if (fieldNumber == fieldNumberBio) {
            builder.setBio(reader.readString(fieldNumber));
            return true;
        } else if (fieldNumber == fieldNumberLevel) {
            builder.setLevel(reader.readInt(fieldNumber));
            return true;
        } else if (fieldNumber == fieldNumberMoney) {
            builder.setMoney(reader.readLong(fieldNumber));
            return true;
        } else if (fieldNumber == fieldNumberOwnerId) {
            builder.setOwnerId(reader.readInt(fieldNumber));
            return true;
        } else if (fieldNumber == fieldNumberOwnerName) {
            builder.setOwnerName(reader.readString(fieldNumber));
            return true;
        } else if (fieldNumber == fieldNumberCapacity) {
            builder.setCapacity(reader.readInt(fieldNumber));
            return true;
        } else if (fieldNumber == fieldNumberNextLevelMoney) {
            builder.setNextLevelMoney(reader.readLong(fieldNumber));
            return true;
        } else if (fieldNumber == fieldNumberTotalMem) {
            builder.setTotalMem(reader.readInt(fieldNumber));
            return true;
        }
        return false;
    }

    /**
     * Replaces the handler used by every later parse of this class, from any caller, because the
     * field is static.
     */
    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        BINClan.unknownTagHandler = unknownTagHandler;
    }

    /**
     * Parses the whole array as one message; the loop in parseFields runs until the reader reports
     * no further field.
     */
    public static BINClan parseFrom(byte[] bytes) throws IOException {
        return parseFields(new InputReader(bytes, unknownTagHandler));
    }

    /**
     * Reads fields until the stream yields no further field, so the stream should hold just this
     * message. Use parseDelimitedFrom when several messages share one stream.
     */
    public static BINClan parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    public static BINClan parseDelimitedFrom(InputStream inputStream) throws IOException {
        // The message is preceded by its byte length. Reading that length first and wrapping the
        // stream with it limits parsing to this one message and leaves the bytes after it for the
        // next read.
        int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
        DelimitedInputStream inputReader = new DelimitedInputStream(inputStream, size);
        return parseFields(new InputReader(inputReader, unknownTagHandler));
    }

    /**
     * Holds values and presence flags until build. Setters return this so calls can be chained, as
     * in newBuilder().setClanId(7).setLevel(2).build().
     */
    public static class Builder {
        private int clanId;
        private long clanOwnerCash;
        private long dateCreated;
        private String clanName;
        private int avatarId;
        private String tag;
        private String bio;
        private int level;
        private long money;
        private int ownerId;
        private String ownerName;
        private int capacity;
        private long nextLevelMoney;
        private int totalMem;

        private boolean hasClanId = false;
        private boolean hasClanOwnerCash = false;
        private boolean hasDateCreated = false;
        private boolean hasClanName = false;
        private boolean hasAvatarId = false;
        private boolean hasTag = false;
        private boolean hasBio = false;
        private boolean hasLevel = false;
        private boolean hasMoney = false;
        private boolean hasOwnerId = false;
        private boolean hasOwnerName = false;
        private boolean hasCapacity = false;
        private boolean hasNextLevelMoney = false;
        private boolean hasTotalMem = false;

        private Builder() {
        }

        /**
         * Every setter stores the value and raises its has flag whatever the value is, so setting
         * 0 still makes the field present and written. Once a flag is set on this builder, nothing
         * clears it.
         */
        public Builder setClanId(int clanId) {
            this.clanId = clanId;
            hasClanId = true;
            return this;
        }

        public Builder setClanOwnerCash(long clanOwnerCash) {
            this.clanOwnerCash = clanOwnerCash;
            hasClanOwnerCash = true;
            return this;
        }

        public Builder setDateCreated(long dateCreated) {
            this.dateCreated = dateCreated;
            hasDateCreated = true;
            return this;
        }

        public Builder setClanName(String clanName) {
            this.clanName = clanName;
            hasClanName = true;
            return this;
        }

        public Builder setAvatarId(int avatarId) {
            this.avatarId = avatarId;
            hasAvatarId = true;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            hasTag = true;
            return this;
        }

        public Builder setBio(String bio) {
            this.bio = bio;
            hasBio = true;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            hasLevel = true;
            return this;
        }

        public Builder setMoney(long money) {
            this.money = money;
            hasMoney = true;
            return this;
        }

        public Builder setOwnerId(int ownerId) {
            this.ownerId = ownerId;
            hasOwnerId = true;
            return this;
        }

        public Builder setOwnerName(String ownerName) {
            this.ownerName = ownerName;
            hasOwnerName = true;
            return this;
        }

        public Builder setCapacity(int capacity) {
            this.capacity = capacity;
            hasCapacity = true;
            return this;
        }

        public Builder setNextLevelMoney(long nextLevelMoney) {
            this.nextLevelMoney = nextLevelMoney;
            hasNextLevelMoney = true;
            return this;
        }

        public Builder setTotalMem(int totalMem) {
            this.totalMem = totalMem;
            hasTotalMem = true;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new instance from the builder's current
         * state.
         */
        public BINClan build() {
            return new BINClan(this);
        }

    }

}
