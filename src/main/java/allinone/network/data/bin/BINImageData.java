/*
 * Packs an image record into a simple binary layout with DataOutputStream, and parseFrom reads it
 * back: a message id, an image id, the image name and the raw image bytes. pack and parseFrom must
 * keep the same field order, because the layout has no tags and the length of the data is simply
 * whatever bytes follow the name.
 */
package allinone.network.data.bin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public class BINImageData extends  AbstractOutputWriter{

    private short messageId;
    private short imageId;
    private String imageName;
    private byte[] data;

    public BINImageData(short messageId, short imageId, String imageName, byte[] data) {
        this.messageId = messageId;
        this.imageId = imageId;
        this.imageName = imageName;
        this.data = data;
    }

    public short getMessageId() {
        return messageId;
    }

    public void setMessageId(short messageId) {
        this.messageId = messageId;
    }

    public short getImageId() {
        return imageId;
    }

    public void setImageId(short imageId) {
        this.imageId = imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }


    /**
     * Layout is two big-endian shorts, then writeUTF's two-byte length prefix followed by the name
     * in modified UTF-8, then the data with no length. Example: name "ab" and 3 data bytes give 2
     * + 2 + 2 + 2 + 3 = 11 bytes. writeUTF throws UTFDataFormatException if the encoded name
     * exceeds 65535 bytes.
     */
    public byte[] pack() throws IOException{
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeShort(messageId);
        out.writeShort(imageId);
        out.writeUTF(imageName);
        out.write(data);
        return buffer.toByteArray();
    }


    /**
     * Expects bytes laid out as pack writes them; input shorter than the two shorts and the name
     * throws EOFException.
     */
    public static BINImageData parseFrom(byte[] raw) throws IOException{
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(raw));
        short mid = in.readShort();
        short id = in.readShort();
        String name = in.readUTF();
        // remaining bytes after the two shorts, the UTF length prefix and the name
        byte[] dat = new byte[in.available()];
        in.readFully(dat);
        return new BINImageData(mid, id, name, dat);
    }

    @Override
    public void writeFields(OutputWriter ow) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int computeSize() {
        throw new UnsupportedOperationException("Not supported yet.");
    }


}
