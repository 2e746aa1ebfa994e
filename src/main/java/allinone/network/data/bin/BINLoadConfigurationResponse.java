/*
 * Defines an immutable protobuf-style message for a configuration response, with fifteen numbered
 * fields, a Builder to assemble it, and code to size, write, print and parse it through the javame
 * protobuf library. Callers either chain Builder setters and call build(), or call
 * parseFrom/parseDelimitedFrom, which feed each wire field through populateBuilderWithField into a
 * Builder and then build it. build() rejects any message lacking the required code or
 * configVersion fields. Optional fields carry a paired has-flag that decides whether computeSize,
 * writeFields and toString include them. Nested level entries are decoded into BINLevel objects
 * and kept in a Vector.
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

public final class BINLoadConfigurationResponse extends AbstractOutputWriter {
    /**
     * Wire field numbers for each member; the same numbers appear as literals in computeSize,
     * writeFields and populateBuilderWithField, so renumbering a field means changing all of those
     * places together.
     */
    private static final int fieldNumberCode = 1;
    private static final int fieldNumberCurrency = 2;
    private static final int fieldNumberDownloadUrl = 3;
    private static final int fieldNumberAvatarRootPath = 4;
    private static final int fieldNumberHelpContent = 5;
    private static final int fieldNumberChannelList = 6;
    private static final int fieldNumberCardChargeList = 7;
    private static final int fieldNumberSmsChargeList = 8;
    private static final int fieldNumberLevelList = 9;
    private static final int fieldNumberAllowChargeCard = 10;
    private static final int fieldNumberAllowSMSCharge = 11;
    private static final int fieldNumberAllowIphoneCharge = 12;
    private static final int fieldNumberSmsActiveNumber = 13;
    private static final int fieldNumberSmsActiveContent = 14;
    private static final int fieldNumberConfigVersion = 15;
    /**
     * Shared by every parse call in the process, including the inner readers that decode each
     * nested level entry, so replacing it through setUnknownTagHandler affects all later parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
    /**
     * Required field, so it has no has-flag: the constructor refuses to build without it, and it
     * is always sized, written and printed.
     */
    private final boolean code;
    private final String currency;
    /**
     * Each has-flag records whether the matching optional value was set on the Builder; an unset
     * String reads back as null and an unset boolean as false.
     */
    private final boolean hasCurrency;
    private final String downloadUrl;
    private final boolean hasDownloadUrl;
    private final String avatarRootPath;
    private final boolean hasAvatarRootPath;
    private final String helpContent;
    private final boolean hasHelpContent;
    private final String channelList;
    private final boolean hasChannelList;
    private final String cardChargeList;
    private final boolean hasCardChargeList;
    private final String smsChargeList;
    private final boolean hasSmsChargeList;
    /**
     * Holds BINLevel elements when filled by parsing or addElementLevelList; it has no has-flag
     * and is always sized, written and printed, even when empty.
     */
    private final Vector levelList;
    private final boolean allowChargeCard;
    private final boolean hasAllowChargeCard;
    private final boolean allowSMSCharge;
    private final boolean hasAllowSMSCharge;
    private final boolean allowIphoneCharge;
    private final boolean hasAllowIphoneCharge;
    private final String smsActiveNumber;
    private final boolean hasSmsActiveNumber;
    private final String smsActiveContent;
    private final boolean hasSmsActiveContent;
    /**
     * Required like code; always serialized last under field 15.
     */
    private final int configVersion;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Only reachable through Builder.build(), which makes this the single place where required
     * fields are enforced for both hand-built and parsed messages.
     */
    private BINLoadConfigurationResponse(Builder builder) {
        // If a parsed message omits field 1 or 15, or a caller forgets setCode or
        // setConfigVersion, construction fails here and the exception text shows which of the two
        // flags was false.
        if (!(builder.hasCode && builder.hasConfigVersion)) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  code:" + builder.hasCode + " configVersion:" + builder.hasConfigVersion);
        }
        // Copies values and flags as they stand on the Builder; later Builder changes to scalar
        // fields do not affect this instance.
        this.code = builder.code;
        this.currency = builder.currency;
        this.hasCurrency = builder.hasCurrency;
        this.downloadUrl = builder.downloadUrl;
        this.hasDownloadUrl = builder.hasDownloadUrl;
        this.avatarRootPath = builder.avatarRootPath;
        this.hasAvatarRootPath = builder.hasAvatarRootPath;
        this.helpContent = builder.helpContent;
        this.hasHelpContent = builder.hasHelpContent;
        this.channelList = builder.channelList;
        this.hasChannelList = builder.hasChannelList;
        this.cardChargeList = builder.cardChargeList;
        this.hasCardChargeList = builder.hasCardChargeList;
        this.smsChargeList = builder.smsChargeList;
        this.hasSmsChargeList = builder.hasSmsChargeList;
        // The Vector reference is shared with the Builder, so elements added to that Builder after
        // build() also appear in this message.
        this.levelList = builder.levelList;
        this.allowChargeCard = builder.allowChargeCard;
        this.hasAllowChargeCard = builder.hasAllowChargeCard;
        this.allowSMSCharge = builder.allowSMSCharge;
        this.hasAllowSMSCharge = builder.hasAllowSMSCharge;
        this.allowIphoneCharge = builder.allowIphoneCharge;
        this.hasAllowIphoneCharge = builder.hasAllowIphoneCharge;
        this.smsActiveNumber = builder.smsActiveNumber;
        this.hasSmsActiveNumber = builder.hasSmsActiveNumber;
        this.smsActiveContent = builder.smsActiveContent;
        this.hasSmsActiveContent = builder.hasSmsActiveContent;
        this.configVersion = builder.configVersion;
    }

    /**
     * Always meaningful, because a message cannot exist without code having been set.
     */
    public boolean getCode() {
        return this.code;
    }

    /**
     * Returns null when hasCurrency() is false, since the Builder field is never initialized;
     * check the flag first.
     */
    public String getCurrency() {
        return this.currency;
    }

    public boolean hasCurrency() {
        return this.hasCurrency;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public boolean hasDownloadUrl() {
        return this.hasDownloadUrl;
    }

    public String getAvatarRootPath() {
        return this.avatarRootPath;
    }

    public boolean hasAvatarRootPath() {
        return this.hasAvatarRootPath;
    }

    public String getHelpContent() {
        return this.helpContent;
    }

    public boolean hasHelpContent() {
        return this.hasHelpContent;
    }

    public String getChannelList() {
        return this.channelList;
    }

    public boolean hasChannelList() {
        return this.hasChannelList;
    }

    public String getCardChargeList() {
        return this.cardChargeList;
    }

    public boolean hasCardChargeList() {
        return this.hasCardChargeList;
    }

    public String getSmsChargeList() {
        return this.smsChargeList;
    }

    public boolean hasSmsChargeList() {
        return this.hasSmsChargeList;
    }

    /**
     * Returns the shared Vector itself, so a caller that modifies it changes what this message
     * later sizes and writes.
     */
    public Vector getLevelList() {
        return this.levelList;
    }

    /**
     * Reads false both when the flag was sent as false and when it was never sent;
     * hasAllowChargeCard() tells the two apart.
     */
    public boolean getAllowChargeCard() {
        return this.allowChargeCard;
    }

    public boolean hasAllowChargeCard() {
        return this.hasAllowChargeCard;
    }

    public boolean getAllowSMSCharge() {
        return this.allowSMSCharge;
    }

    public boolean hasAllowSMSCharge() {
        return this.hasAllowSMSCharge;
    }

    public boolean getAllowIphoneCharge() {
        return this.allowIphoneCharge;
    }

    public boolean hasAllowIphoneCharge() {
        return this.hasAllowIphoneCharge;
    }

    public String getSmsActiveNumber() {
        return this.smsActiveNumber;
    }

    public boolean hasSmsActiveNumber() {
        return this.hasSmsActiveNumber;
    }

    public String getSmsActiveContent() {
        return this.smsActiveContent;
    }

    public boolean hasSmsActiveContent() {
        return this.hasSmsActiveContent;
    }

    /**
     * Always meaningful, because configVersion is required at construction.
     */
    public int getConfigVersion() {
        return this.configVersion;
    }

    /**
     * Appends each shown field as "name = value" followed by three spaces, skipping optional
     * fields whose has-flag is false; for example code=true, configVersion=3 and nothing else
     * gives the class name, then "(code = true   levelList = []   configVersion = 3   )".
     */
    public String toString() {
        String retValue = "";
        retValue = new StringBuilder(String.valueOf(retValue)).append(getClass().getName()).append("(").toString();
        retValue = new StringBuilder(String.valueOf(retValue)).append("code = ").append(this.code).append("   ").toString();
        if (this.hasCurrency) {
            retValue = new StringBuilder(String.valueOf(retValue)).append("currency = ").append(this.currency).append("   ").toString();
        }
        if (this.hasDownloadUrl) {
            retValue = new StringBuilder(String.valueOf(retValue)).append("downloadUrl = ").append(this.downloadUrl).append("   ").toString();
        }
        if (this.hasAvatarRootPath) {
            retValue = new StringBuilder(String.valueOf(retValue)).append("avatarRootPath = ").append(this.avatarRootPath).append("   ").toString();
        }
        if (this.hasHelpContent) {
            retValue = new StringBuilder(String.valueOf(retValue)).append("helpContent = ").append(this.helpContent).append("   ").toString();
        }
        if (this.hasChannelList) {
            retValue = new StringBuilder(String.valueOf(retValue)).append("channelList = ").append(this.channelList).append("   ").toString();
        }
        if (this.hasCardChargeList) {
            retValue = new StringBuilder(String.valueOf(retValue)).append("cardChargeList = ").append(this.cardChargeList).append("   ").toString();
        }
        if (this.hasSmsChargeList) {
            retValue = new StringBuilder(String.valueOf(retValue)).append("smsChargeList = ").append(this.smsChargeList).append("   ").toString();
        }
        // levelList is printed unconditionally through the Vector's own toString, so an empty list
        // shows as [].
        retValue = new StringBuilder(String.valueOf(retValue)).append("levelList = ").append(this.levelList).append("   ").toString();
        if (this.hasAllowChargeCard) {
            retValue = new StringBuilder(String.valueOf(retValue)).append("allowChargeCard = ").append(this.allowChargeCard).append("   ").toString();
        }
        if (this.hasAllowSMSCharge) {
            retValue = new StringBuilder(String.valueOf(retValue)).append("allowSMSCharge = ").append(this.allowSMSCharge).append("   ").toString();
        }
        if (this.hasAllowIphoneCharge) {
            retValue = new StringBuilder(String.valueOf(retValue)).append("allowIphoneCharge = ").append(this.allowIphoneCharge).append("   ").toString();
        }
        if (this.hasSmsActiveNumber) {
            retValue = new StringBuilder(String.valueOf(retValue)).append("smsActiveNumber = ").append(this.smsActiveNumber).append("   ").toString();
        }
        if (this.hasSmsActiveContent) {
            retValue = new StringBuilder(String.valueOf(retValue)).append("smsActiveContent = ").append(this.smsActiveContent).append("   ").toString();
        }
        retValue = new StringBuilder(String.valueOf(retValue)).append("configVersion = ").append(this.configVersion).append("   ").toString();
        return new StringBuilder(String.valueOf(retValue)).append(")").toString();
    }

    /**
     * Adds the encoded size of each field that writeFields would emit, applying the same has-flag
     * tests; the two methods must stay in step or the computed size will not match the bytes
     * written.
     */
    public int computeSize() {
        // code is required, so its size is counted without a flag check.
        int totalSize = 0 + ComputeSizeUtil.computeBooleanSize(1, this.code);
        if (this.hasCurrency) {
            totalSize += ComputeSizeUtil.computeStringSize(2, this.currency);
        }
        if (this.hasDownloadUrl) {
            totalSize += ComputeSizeUtil.computeStringSize(3, this.downloadUrl);
        }
        if (this.hasAvatarRootPath) {
            totalSize += ComputeSizeUtil.computeStringSize(4, this.avatarRootPath);
        }
        if (this.hasHelpContent) {
            totalSize += ComputeSizeUtil.computeStringSize(5, this.helpContent);
        }
        if (this.hasChannelList) {
            totalSize += ComputeSizeUtil.computeStringSize(6, this.channelList);
        }
        if (this.hasCardChargeList) {
            totalSize += ComputeSizeUtil.computeStringSize(7, this.cardChargeList);
        }
        if (this.hasSmsChargeList) {
            totalSize += ComputeSizeUtil.computeStringSize(8, this.smsChargeList);
        }
        if (this.hasAllowChargeCard) {
            totalSize += ComputeSizeUtil.computeBooleanSize(10, this.allowChargeCard);
        }
        if (this.hasAllowSMSCharge) {
            totalSize += ComputeSizeUtil.computeBooleanSize(11, this.allowSMSCharge);
        }
        if (this.hasAllowIphoneCharge) {
            totalSize += ComputeSizeUtil.computeBooleanSize(12, this.allowIphoneCharge);
        }
        if (this.hasSmsActiveNumber) {
            totalSize += ComputeSizeUtil.computeStringSize(13, this.smsActiveNumber);
        }
        if (this.hasSmsActiveContent) {
            totalSize += ComputeSizeUtil.computeStringSize(14, this.smsActiveContent);
        }
        // Adds the always-present configVersion and then the nested level list, whose size is kept
        // in a separate helper.
        return (totalSize + ComputeSizeUtil.computeIntSize(15, this.configVersion)) + computeNestedMessageSize();
    }

    /**
     * Counts field 9 with the same list type code that writeFields passes to writeList, so both
     * sides treat the elements identically.
     */
    private int computeNestedMessageSize() {
        int messageSize = 0;
        return messageSize + ComputeSizeUtil.computeListSize(9, 8, this.levelList);
    }

    /**
     * Emits fields in ascending field-number order, the same order and the same has-flag
     * conditions as computeSize.
     */
    public void writeFields(OutputWriter writer) throws IOException {
        // Written with no flag check because the constructor guarantees it was set.
        writer.writeBoolean(1, this.code);
        if (this.hasCurrency) {
            writer.writeString(2, this.currency);
        }
        if (this.hasDownloadUrl) {
            writer.writeString(3, this.downloadUrl);
        }
        if (this.hasAvatarRootPath) {
            writer.writeString(4, this.avatarRootPath);
        }
        if (this.hasHelpContent) {
            writer.writeString(5, this.helpContent);
        }
        if (this.hasChannelList) {
            writer.writeString(6, this.channelList);
        }
        if (this.hasCardChargeList) {
            writer.writeString(7, this.cardChargeList);
        }
        if (this.hasSmsChargeList) {
            writer.writeString(8, this.smsChargeList);
        }
        // The level list goes between fields 8 and 10 to keep ascending order, and is passed to
        // the writer whether or not it has elements.
        writer.writeList(9, 8, this.levelList);
        if (this.hasAllowChargeCard) {
            writer.writeBoolean(10, this.allowChargeCard);
        }
        if (this.hasAllowSMSCharge) {
            writer.writeBoolean(11, this.allowSMSCharge);
        }
        if (this.hasAllowIphoneCharge) {
            writer.writeBoolean(12, this.allowIphoneCharge);
        }
        if (this.hasSmsActiveNumber) {
            writer.writeString(13, this.smsActiveNumber);
        }
        if (this.hasSmsActiveContent) {
            writer.writeString(14, this.smsActiveContent);
        }
        // Required, so written with no flag check.
        writer.writeInt(15, this.configVersion);
    }

    /**
     * Reads field numbers until the reader returns zero or less, routes each field into a fresh
     * Builder, and builds at the end, so a stream missing field 1 or 15 ends in the constructor's
     * exception.
     */
    static BINLoadConfigurationResponse parseFields(InputReader inputReader) throws IOException {
        int fieldNumber = getNextFieldNumber(inputReader);
        Builder builder = newBuilder();
        // A non-positive field number ends the loop and is treated as end of input.
        while (fieldNumber > 0) {
            if (!populateBuilderWithField(inputReader, builder, fieldNumber)) {
                // For a field number this class does not know, the reader consumes that field's
                // content so the next getNextFieldNumber starts at the following tag instead of
                // inside the skipped data.
                inputReader.getPreviousTagDataTypeAndReadContent();
            }
            fieldNumber = getNextFieldNumber(inputReader);
        }
        // Required-field checks happen only here, after every field has been consumed.
        return builder.build();
    }

    /**
     * Thin wrapper kept static so nested parsing can call it on an inner reader as well as the
     * outer one.
     */
    static int getNextFieldNumber(InputReader inputReader) throws IOException {
        return inputReader.getNextFieldNumber();
    }

    /**
     * Reads one field's value with the reader method matching its declared type and stores it
     * through the matching setter; returns false only for numbers outside 1 to 15. A scalar field
     * that repeats in the input overwrites the earlier value, while repeated field 9 entries are
     * appended.
     */
    static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
        InputReader innerInputReader;
        // Index for walking the raw nested messages in case 9; declared outside the switch because
        // Java switch cases share one scope.
        int i = 0;
        boolean fieldFound = true;
        switch (fieldNumber) {
            case 1:
                builder.setCode(inputReader.readBoolean(fieldNumber));
                break;
            case 2:
                builder.setCurrency(inputReader.readString(fieldNumber));
                break;
            case 3:
                builder.setDownloadUrl(inputReader.readString(fieldNumber));
                break;
            case 4:
                builder.setAvatarRootPath(inputReader.readString(fieldNumber));
                break;
            case 5:
                builder.setHelpContent(inputReader.readString(fieldNumber));
                break;
            case 6:
                builder.setChannelList(inputReader.readString(fieldNumber));
                break;
            case 7:
                builder.setCardChargeList(inputReader.readString(fieldNumber));
                break;
            case 8:
                builder.setSmsChargeList(inputReader.readString(fieldNumber));
                break;
            case 9:
                // readMessages returns each occurrence of field 9 as its own byte array, which is
                // then decoded separately.
                Vector vcLevelList = inputReader.readMessages(fieldNumber);
                while (i < vcLevelList.size()) {
                    byte[] eachBinData = (byte[]) vcLevelList.elementAt(i);
                    BINLevel.Builder builderLevelList = BINLevel.newBuilder();
                    // Each nested entry gets its own reader over just its bytes, sharing the
                    // class-wide unknown-tag handler.
                    innerInputReader = new InputReader(eachBinData, unknownTagHandler);
                    boolean boolLevelList = true;
                    // Feeds fields of one entry to BINLevel's populateBuilderWithField until that
                    // method returns false, and only then builds the entry.
                    while (boolLevelList) {
                        boolLevelList = BINLevel.populateBuilderWithField(innerInputReader, builderLevelList, getNextFieldNumber(innerInputReader));
                    }
                    // Build happens per entry, so a nested entry rejected by BINLevel's build()
                    // aborts the whole outer parse with that exception.
                    builder.addElementLevelList(builderLevelList.build());
                    i++;
                }
                break;
            case 10:
                builder.setAllowChargeCard(inputReader.readBoolean(fieldNumber));
                break;
            case 11:
                builder.setAllowSMSCharge(inputReader.readBoolean(fieldNumber));
                break;
            case 12:
                builder.setAllowIphoneCharge(inputReader.readBoolean(fieldNumber));
                break;
            case 13:
                builder.setSmsActiveNumber(inputReader.readString(fieldNumber));
                break;
            case 14:
                builder.setSmsActiveContent(inputReader.readString(fieldNumber));
                break;
            case 15:
                builder.setConfigVersion(inputReader.readInt(fieldNumber));
                break;
            // Reporting false lets parseFields skip the unknown field's content rather than fail.
            default:
                fieldFound = false;
                break;
        }
        return fieldFound;
    }

    /**
     * Static and unsynchronized, so the new handler applies to every parse started afterwards on
     * any thread that sees the update.
     */
    public static void setUnknownTagHandler(UnknownTagHandler handler) {
        unknownTagHandler = handler;
    }

    /**
     * Parses a byte array that holds exactly one message with no length prefix.
     */
    public static BINLoadConfigurationResponse parseFrom(byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    /**
     * Parses from the stream until the reader reports no further field numbers, so the stream
     * should carry a single undelimited message.
     */
    public static BINLoadConfigurationResponse parseFrom(InputStream is) throws IOException {
        return parseFields(new InputReader(is, unknownTagHandler));
    }

    /**
     * Reads a length prefix first and limits reading to that many bytes, which lets several
     * messages be read back to back from one stream.
     */
    public static BINLoadConfigurationResponse parseDelimitedFrom(InputStream is) throws IOException {
        return parseFields(new InputReader(new DelimitedInputStream(is, DelimitedSizeUtil.readDelimitedSize(is)), unknownTagHandler));
    }

    /**
     * Mutable collector for field values; each setter stores a value, marks its has-flag and
     * returns this for chaining. It is not thread-safe and can be built more than once, with each
     * built message sharing the same levelList Vector.
     */
    public static class Builder {
        /**
         * Value fields start at Java defaults (false, 0, null) until a setter runs; only the
         * has-flags decide whether they count as present.
         */
        private boolean allowChargeCard;
        private boolean allowIphoneCharge;
        private boolean allowSMSCharge;
        private String avatarRootPath;
        private String cardChargeList;
        private String channelList;
        private boolean code;
        private int configVersion;
        private String currency;
        private String downloadUrl;
        private String helpContent;
        private String smsActiveContent;
        private String smsActiveNumber;
        private String smsChargeList;
        /**
         * Only hasCode and hasConfigVersion are checked by build(); the other flags are copied
         * into the message to control serialization.
         */
        private boolean hasCode = false;
        private boolean hasCurrency = false;
        private boolean hasDownloadUrl = false;
        private boolean hasAvatarRootPath = false;
        private boolean hasHelpContent = false;
        private boolean hasChannelList = false;
        private boolean hasCardChargeList = false;
        private boolean hasSmsChargeList = false;
        /**
         * Starts as an empty Vector so addElementLevelList works without a prior setLevelList
         * call.
         */
        private Vector levelList = new Vector();
        private boolean hasLevelList = false;
        private boolean hasAllowChargeCard = false;
        private boolean hasAllowSMSCharge = false;
        private boolean hasAllowIphoneCharge = false;
        private boolean hasSmsActiveNumber = false;
        private boolean hasSmsActiveContent = false;
        private boolean hasConfigVersion = false;

        private Builder() {
        }

        public Builder setCode(boolean code) {
            this.code = code;
            this.hasCode = true;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            this.hasCurrency = true;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            this.hasDownloadUrl = true;
            return this;
        }

        public Builder setAvatarRootPath(String avatarRootPath) {
            this.avatarRootPath = avatarRootPath;
            this.hasAvatarRootPath = true;
            return this;
        }

        public Builder setHelpContent(String helpContent) {
            this.helpContent = helpContent;
            this.hasHelpContent = true;
            return this;
        }

        public Builder setChannelList(String channelList) {
            this.channelList = channelList;
            this.hasChannelList = true;
            return this;
        }

        public Builder setCardChargeList(String cardChargeList) {
            this.cardChargeList = cardChargeList;
            this.hasCardChargeList = true;
            return this;
        }

        public Builder setSmsChargeList(String smsChargeList) {
            this.smsChargeList = smsChargeList;
            this.hasSmsChargeList = true;
            return this;
        }

        /**
         * Replaces the list reference rather than copying elements, so later changes to the
         * caller's Vector show through; its flag is set here but is not copied into the built
         * message.
         */
        public Builder setLevelList(Vector levelList) {
            if (!this.hasLevelList) {
                this.hasLevelList = true;
            }
            this.levelList = levelList;
            return this;
        }

        /**
         * Appends to whatever Vector is current, including one supplied earlier through
         * setLevelList.
         */
        public Builder addElementLevelList(BINLevel element) {
            if (!this.hasLevelList) {
                this.hasLevelList = true;
            }
            this.levelList.addElement(element);
            return this;
        }

        public Builder setAllowChargeCard(boolean allowChargeCard) {
            this.allowChargeCard = allowChargeCard;
            this.hasAllowChargeCard = true;
            return this;
        }

        public Builder setAllowSMSCharge(boolean allowSMSCharge) {
            this.allowSMSCharge = allowSMSCharge;
            this.hasAllowSMSCharge = true;
            return this;
        }

        public Builder setAllowIphoneCharge(boolean allowIphoneCharge) {
            this.allowIphoneCharge = allowIphoneCharge;
            this.hasAllowIphoneCharge = true;
            return this;
        }

        public Builder setSmsActiveNumber(String smsActiveNumber) {
            this.smsActiveNumber = smsActiveNumber;
            this.hasSmsActiveNumber = true;
            return this;
        }

        public Builder setSmsActiveContent(String smsActiveContent) {
            this.smsActiveContent = smsActiveContent;
            this.hasSmsActiveContent = true;
            return this;
        }

        public Builder setConfigVersion(int configVersion) {
            this.configVersion = configVersion;
            this.hasConfigVersion = true;
            return this;
        }

        /**
         * Delegates to the private constructor, which throws UninitializedMessageException unless
         * both setCode and setConfigVersion were called.
         */
        public BINLoadConfigurationResponse build() {
            return new BINLoadConfigurationResponse(this);
        }
    }
}
