package vn.mi.game.mobilegameonline.network;

public class PrimitiveMessage {
	private short MessageID;
	private byte[] Data = null;
	
	public void setData(byte[] mData) {
		// A null argument throws NullPointerException. Copying the array means later changes to
		// the caller's array don't reach Data.
		int length = mData.length;
		Data = new byte[length];
		System.arraycopy(mData, 0, Data, 0, length);
	}
	
	public byte[] getData() {
		// Returns the stored array itself, so changes made by the caller alter the message.
		return Data;
	}

	public void setMessageID(short mMessageID) {
		MessageID = mMessageID;
	}

	public short getMessageID() {
		return MessageID;
	}

}
