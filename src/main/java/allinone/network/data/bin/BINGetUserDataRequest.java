/*
 * Represents a request message with a required integer action and four optional fields: imageId
 * and cardId as integers, code and serial as strings. Each optional field has a presence flag that
 * only its Builder setter sets, and computeSize, writeFields and toString include a field only
 * when its flag is true, so unset fields are left out of the encoded bytes. Decoding goes through
 * parseFrom or parseDelimitedFrom into parseFields, which hands each field number to
 * populateBuilderWithField, skips numbers outside 1 to 5, and then builds. A message without field
 * 1 makes build throw.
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

public final class BINGetUserDataRequest extends AbstractOutputWriter
        {

    private static final int fieldNumberAction = 1;
    private static final int fieldNumberImageId = 2;
    private static final int fieldNumberCardId = 3;
    private static final int fieldNumberCode = 4;
    private static final int fieldNumberSerial = 5;
    /**
     * Static and shared by all parse entry points; replacing it through setUnknownTagHandler
     * changes how every later parse of this class treats unrecognised tags.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    private final int action;
    private final int imageId;
    private final boolean hasImageId;
    private final int cardId;
    private final boolean hasCardId;
    private final String code;
    private final boolean hasCode;
    private final String serial;
    private final boolean hasSerial;

    public static Builder newBuilder()
        {
        return new Builder();
        }

    /**
     * Only action is required. Unset optional fields keep their builder defaults, 0 for the
     * integers and null for the strings, with the matching has-flag false.
     */
    private BINGetUserDataRequest(Builder builder)
        {
        if(!builder.hasAction)
            {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + (" action:" + builder.hasAction));
            }

        action = builder.action;
        imageId = builder.imageId;
        hasImageId = builder.hasImageId;
        cardId = builder.cardId;
        hasCardId = builder.hasCardId;
        code = builder.code;
        hasCode = builder.hasCode;
        serial = builder.serial;
        hasSerial = builder.hasSerial;
        }

    public int getAction()
        {
        return action;
        }

    public int getImageId()
        {
        return imageId;
        }

    public boolean hasImageId()
        {
        return hasImageId;
        }

    public int getCardId()
        {
        return cardId;
        }

    public boolean hasCardId()
        {
        return hasCardId;
        }

    public String getCode()
        {
        return code;
        }

    public boolean hasCode()
        {
        return hasCode;
        }

    public String getSerial()
        {
        return serial;
        }

    public boolean hasSerial()
        {
        return hasSerial;
        }

    public String toString()
        {
        String retValue = "";
        retValue += this.getClass().getName() + "(";

        retValue += "action = " + action + "   ";
        if(hasImageId)
            {
            retValue += "imageId = " + imageId + "   ";
            }
        if(hasCardId)
            {
            retValue += "cardId = " + cardId + "   ";
            }
        if(hasCode)
            {
            retValue += "code = " + code + "   ";
            }
        if(hasSerial)
            {
            retValue += "serial = " + serial + "   ";
            }
        
        return retValue + ")";
        }

    public int computeSize()
        {
        int totalSize = 0;
        // Each size call uses the same field number as the matching write in writeFields, and both
        // methods test the same flags. With only action set, the total is just the size of field
        // 1.
        totalSize += ComputeSizeUtil.computeIntSize(1, action);
        if(hasImageId)
            {
            totalSize += ComputeSizeUtil.computeIntSize(2, imageId);
            }
        if(hasCardId)
            {
            totalSize += ComputeSizeUtil.computeIntSize(3, cardId);
            }
        // A set but empty string still counts, because inclusion follows the flag, not the
        // content.
        if(hasCode)
            {
            totalSize += ComputeSizeUtil.computeStringSize(4, code);
            }
        if(hasSerial)
            {
            totalSize += ComputeSizeUtil.computeStringSize(5, serial);
            }

        totalSize += computeNestedMessageSize();

        return totalSize;
        }

    private int computeNestedMessageSize()
        {

        // Adds nothing, because this message has no nested message fields.
        return 0;
        }

    public void writeFields(OutputWriter output) throws IOException
        {
        // Field 1 is written every time; the optional fields follow in ascending field order, each
        // only when its flag is set.
        output.writeInt(1, action);
        if(hasImageId)
            {
            output.writeInt(2, imageId);
            }
        if(hasCardId)
            {
            output.writeInt(3, cardId);
            }
        if(hasCode)
            {
            output.writeString(4, code);
            }
        if(hasSerial)
            {
            output.writeString(5, serial);
            }

        }

    static BINGetUserDataRequest parseFields(InputReader inputReader) throws IOException
        {
        int nextFieldNumber = getNextFieldNumber(inputReader);
        Builder bulder = BINGetUserDataRequest.newBuilder();

        // Runs until the reader reports a field number of zero or less; unrecognised fields have
        // their content skipped so the next field can be read.
        while(nextFieldNumber > 0)
            {
            if(!populateBuilderWithField(inputReader, bulder, nextFieldNumber))
                {
                // Unknown tag: skip its content and continue on next field
                inputReader.getPreviousTagDataTypeAndReadContent();
                }
            nextFieldNumber = getNextFieldNumber(inputReader);
            }
        
        return bulder.build();
        }

    static int getNextFieldNumber(InputReader inputReader) throws IOException
        {
        return inputReader.getNextFieldNumber();
        }

    /**
     * Returns true when the field was stored and false for an unknown number. A field seen twice
     * overwrites the earlier value, so the last occurrence wins.
     */
    static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException
        {
        boolean populatedBuffer = true;
        switch(fieldNumber)
            {
            case fieldNumberAction:
                {
                builder.setAction(inputReader.readInt(fieldNumber));
                break;
                }

            case fieldNumberImageId:
                {
                builder.setImageId(inputReader.readInt(fieldNumber));
                break;
                }
            case fieldNumberCardId:
                {
                builder.setCardId(inputReader.readInt(fieldNumber));
                break;
                }
            case fieldNumberCode:
                {
                builder.setCode(inputReader.readString(fieldNumber));
                break;
                }
            case fieldNumberSerial:
                {
                builder.setSerial(inputReader.readString(fieldNumber));
                break;
                }

            default:
                {
                populatedBuffer = false;
                }
            }
        return populatedBuffer;
        }

    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
        {
        BINGetUserDataRequest.unknownTagHandler = unknownTagHandler;
        }

    public static BINGetUserDataRequest parseFrom(byte[] inputBuffer) throws IOException
        {
        return parseFields(new InputReader(inputBuffer, unknownTagHandler));
        }

    public static BINGetUserDataRequest parseFrom(InputStream inputStream) throws IOException
        {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
        }

    public static BINGetUserDataRequest parseDelimitedFrom(InputStream inputStream) throws IOException
        {
        // The length prefix is read first, and DelimitedInputStream then stops parsing at that
        // many bytes.
        int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
        }

    public static class Builder
    {
        private int action;
        private int imageId;
        private int cardId;
        private String code;
        private String serial;

        /**
         * Needed because the defaults cannot mark absence: setImageId(0) sets hasImageId to true,
         * so field 2 is written with value 0, while an untouched builder leaves field 2 out.
         */
        private boolean hasAction = false;
        private boolean hasImageId = false;
        private boolean hasCardId = false;
        private boolean hasCode = false;
        private boolean hasSerial = false;

        private Builder()
            {
            }

        
        public Builder setAction(int action)
            {
            this.action = action;
            hasAction = true;
            return this;
            }

        
        public Builder setImageId(int imageId)
            {
            this.imageId = imageId;
            hasImageId = true;
            return this;
            }

        
        public Builder setCardId(int cardId)
            {
            this.cardId = cardId;
            hasCardId = true;
            return this;
            }

        
        public Builder setCode(String code)
            {
            this.code = code;
            hasCode = true;
            return this;
            }

        
        public Builder setSerial(String serial)
            {
            this.serial = serial;
            hasSerial = true;
            return this;
            }

        public BINGetUserDataRequest build()
            {
            return new BINGetUserDataRequest(this);
            }
        }
}
