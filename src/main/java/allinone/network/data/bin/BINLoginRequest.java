/*
 * Defines a login message encoded in the protocol-buffer wire format for a Java ME protobuf
 * library. Callers fill a Builder, and build() produces an immutable instance that can report its
 * encoded size and write its fields through an OutputWriter. Parsing runs the other way: parseFrom
 * or parseDelimitedFrom wraps the input in an InputReader that uses the shared unknown-tag
 * handler. parseFields then feeds each field into a fresh Builder and finishes with build(). A
 * message lacking any of the six required fields therefore fails with
 * UninitializedMessageException, while deviceInfo is optional and its presence flag decides
 * whether it is printed, sized or written.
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
 * Instances come only from Builder.build(), since the constructor is private, and every field is
 * final, so a built message never changes.
 */
public final class BINLoginRequest extends AbstractOutputWriter {
    //fields
    private static final int fieldNumberUsername = 1;
    private final String username;
    private static final int fieldNumberPassword = 2;
    private final String password;
    private static final int fieldNumberVersion = 3;
    private final String version;
    private static final int fieldNumberCp = 4;
    private final String cp;
    private static final int fieldNumberClientType = 5;
    private final int clientType;
    private static final int fieldNumberChannel = 6;
    private final int channel;
    private static final int fieldNumberDeviceInfo = 7;
    private final String deviceInfo;
    /**
     * Records whether setDeviceInfo was called, which separates "absent" from a value that was
     * set.
     */
    private final boolean hasDeviceInfo;

    /**
     * Static and shared: whatever handler is installed here is captured by each InputReader when a
     * parse starts, so replacing it affects every later parse of this class.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Only the presence flags are checked, not the values, so setUsername(null) still passes this
     * test. If channel was never set, for example, the message ends with "channel:false" and no
     * instance is created.
     */
    private BINLoginRequest(Builder builder) {
        if (!builder.hasUsername || !builder.hasPassword || !builder.hasVersion || !builder.hasCp || !builder.hasClientType || !builder.hasChannel) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
                     + " username:" + builder.hasUsername
                     + " password:" + builder.hasPassword
                     + " version:" + builder.hasVersion
                     + " cp:" + builder.hasCp
                     + " clientType:" + builder.hasClientType
                     + " channel:" + builder.hasChannel
            );
        }

        this.username = builder.username;
        this.password = builder.password;
        this.version = builder.version;
        this.cp = builder.cp;
        this.clientType = builder.clientType;
        this.channel = builder.channel;
        // deviceInfo is copied even when absent, in which case it holds the Builder's default null
        // and hasDeviceInfo is false.
        this.deviceInfo = builder.deviceInfo;
        this.hasDeviceInfo = builder.hasDeviceInfo;
    }

            public String getUsername() {
                    return username;
                    }
                                                                                public String getPassword() {
                    return password;
                    }
                                                                                public String getVersion() {
                    return version;
                    }
                                                                                public String getCp() {
                    return cp;
                    }
                                                                                public int getClientType() {
                    return clientType;
                    }
                                                                                public int getChannel() {
                    return channel;
                    }
                    public String getDeviceInfo() {
                    return deviceInfo;
                }

        public boolean hasDeviceInfo() {
                    return hasDeviceInfo;
                    }

    /**
     * Builds the text by concatenation in field-number order, with deviceInfo included only when
     * present, for example "BINLoginRequest(username = a   ...   channel = 2   )".
     */
    public String toString() {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
                
                retValue += "username = " + this.username + "   ";
        retValue += "password = " + this.password + "   ";
        retValue += "version = " + this.version + "   ";
        retValue += "cp = " + this.cp + "   ";
        retValue += "clientType = " + this.clientType + "   ";
        retValue += "channel = " + this.channel + "   ";
        if (this.hasDeviceInfo) {
            retValue += "deviceInfo = " + this.deviceInfo + "   ";
        }

        retValue += ")";
        return retValue;
    }

    /**
     * Adds each field's tag-plus-payload size as computed by ComputeSizeUtil. It mirrors
     * writeFields field for field, counting the six required fields and deviceInfo only when
     * present, so the size matches what is written.
     */
    public int computeSize() {
        int totalSize = 0;
    
        totalSize += ComputeSizeUtil.computeStringSize(fieldNumberUsername, username);
                totalSize += ComputeSizeUtil.computeStringSize(fieldNumberPassword, password);
                totalSize += ComputeSizeUtil.computeStringSize(fieldNumberVersion, version);
                totalSize += ComputeSizeUtil.computeStringSize(fieldNumberCp, cp);
                totalSize += ComputeSizeUtil.computeIntSize(fieldNumberClientType, clientType);
                totalSize += ComputeSizeUtil.computeIntSize(fieldNumberChannel, channel);
                if (hasDeviceInfo) {
                    totalSize += ComputeSizeUtil.computeStringSize(fieldNumberDeviceInfo, deviceInfo);
                }
            // Always zero here, because this message holds no nested messages.
            totalSize += computeNestedMessageSize();
    
        return totalSize;
    }

    private int computeNestedMessageSize() {
        int totalSize = 0;

        return totalSize;
    }

    /**
     * Writes fields 1 to 7 in ascending order, skipping deviceInfo when it was never set, exactly
     * as computeSize counts them.
     */
    public void writeFields(OutputWriter writer) throws IOException {
                
                    writer.writeString(fieldNumberUsername, this.username);
                                                                            writer.writeString(fieldNumberPassword, this.password);
                                                                            writer.writeString(fieldNumberVersion, this.version);
                                                                            writer.writeString(fieldNumberCp, this.cp);
                                                                            writer.writeInt(fieldNumberClientType, this.clientType);
                                                                            writer.writeInt(fieldNumberChannel, this.channel);
                    if (hasDeviceInfo) {
                        writer.writeString(fieldNumberDeviceInfo, this.deviceInfo);
                    }
            }

    /**
     * Reads tags until the reader reports a field number of zero or less. Each recognised field
     * goes into the Builder, so a repeated field overwrites the earlier one and the last value
     * wins. Input carrying fields 1 to 6 plus an unknown field 9 still builds, because field 9 is
     * skipped, but input without field 6 throws from build().
     */
    static BINLoginRequest parseFields(InputReader reader) throws IOException {
        int nextFieldNumber = getNextFieldNumber(reader);
        Builder builder = BINLoginRequest.newBuilder();

        while (nextFieldNumber > 0) {
            if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
                // An unrecognised field's content must still be consumed, otherwise the next
                // getNextFieldNumber call would start reading in the middle of that field's data.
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
     * Dispatches on the field number and reads the value with the matching reader method, strings
     * for 1 to 4 and 7 and ints for 5 and 6. It returns false only when no case matches, leaving
     * the field unread for the caller to skip.
     */
    static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
        boolean fieldFound = true;

        switch (fieldNumber) {
            
    
                case fieldNumberUsername:
                        builder.setUsername(reader.readString(fieldNumber));
                        break;
                                                                        case fieldNumberPassword:
                        builder.setPassword(reader.readString(fieldNumber));
                        break;
                                                                        case fieldNumberVersion:
                        builder.setVersion(reader.readString(fieldNumber));
                        break;
                                                                        case fieldNumberCp:
                        builder.setCp(reader.readString(fieldNumber));
                        break;
                                                                        case fieldNumberClientType:
                        builder.setClientType(reader.readInt(fieldNumber));
                        break;
                                                                        case fieldNumberChannel:
                        builder.setChannel(reader.readInt(fieldNumber));
                        break;
                                                    case fieldNumberDeviceInfo:
                        builder.setDeviceInfo(reader.readString(fieldNumber));
                        break;
                                    default:
                fieldFound = false;
                break;
        }

        return fieldFound;
    }

    /**
     * Replaces the shared handler used by all later parseFrom and parseDelimitedFrom calls of this
     * class.
     */
    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        BINLoginRequest.unknownTagHandler = unknownTagHandler;
    }

    /**
     * Parses the whole byte array as one message.
     */
    public static BINLoginRequest parseFrom(byte [] bytes) throws IOException {
        return parseFields(new InputReader(bytes, unknownTagHandler));
    }

    /**
     * Treats everything left in the stream as one message, so the stream should hold nothing after
     * it.
     */
    public static BINLoginRequest parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Reads the length prefix first and then limits the reader to that many bytes, so later
     * messages in the same stream are left unread for the next call.
     */
    public static BINLoginRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        int length = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, length), unknownTagHandler));
    }

    /**
     * A mutable collector in which each setter stores its value, marks it present, and returns the
     * builder for chaining.
     */
    public static class Builder {
        private boolean hasUsername = false;
        private String username;
        private boolean hasPassword = false;
        private String password;
        private boolean hasVersion = false;
        private String version;
        private boolean hasCp = false;
        private String cp;
        private boolean hasClientType = false;
        private int clientType;
        private boolean hasChannel = false;
        private int channel;
        private boolean hasDeviceInfo = false;
        private String deviceInfo;

        /**
         * Private, so builders are obtained only through newBuilder().
         */
        private Builder() {
        }

            public Builder setUsername(String username) {
                this.username = username;
                this.hasUsername = true;
                return this;
                }
                                        public Builder setPassword(String password) {
                this.password = password;
                this.hasPassword = true;
                return this;
                }
                                        public Builder setVersion(String version) {
                this.version = version;
                this.hasVersion = true;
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
                                        public Builder setChannel(int channel) {
                this.channel = channel;
                this.hasChannel = true;
                return this;
                }
                                        public Builder setDeviceInfo(String deviceInfo) {
                this.deviceInfo = deviceInfo;
                this.hasDeviceInfo = true;
                return this;
                }


        /**
         * May throw UninitializedMessageException. Each call creates a new message from the
         * builder's current state, so further setter calls do not affect messages already built.
         */
        public BINLoginRequest build() {
            return new BINLoginRequest(this);
        }
    }
}
