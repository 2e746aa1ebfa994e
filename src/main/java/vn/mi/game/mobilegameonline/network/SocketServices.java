/*
 * Keeps one TCP connection to a game server and exchanges framed binary packages over it.
 * connect() opens the socket and streams, then starts a reader thread. Callers send JSON through
 * addRequestMessage, which encodes it and has packRequest prefix a header and the session id. The
 * reader polls the input, fills a BlockData with one length-prefixed package, splits it into
 * id-tagged messages, handles some ids here and broadcasts all of them through Save. The caller
 * and reader threads share mustClose, isWritingData, sendTime and responseTime; close() only sets
 * a flag, and the reader does the teardown.
 */
package vn.mi.game.mobilegameonline.network;

import allinone.network.data.bin.BINGetServerDataResponse;
import allinone.network.data.bin.BINGetUserDataResponse;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

import org.json.JSONObject;

import vn.mi.game.mobilegameonline.ProcessMessageLogin;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;
import vn.mi.game.mobilegameonline.utility.ZlibCompressionUtil;

public class SocketServices {

	private final static int MAX_READ_BUFFER = 1024;
	private final static int MAX_WRITE_BUFFER = 1024;

	/**
	 * Each read asks for at most this many bytes, so a 250-byte package takes at least three reads
	 * (100, 100, 50).
	 */
	private final static int READ_BUFFER = 100;

	/**
	 * Used twice: as the limit on summed 60 ms waits while a package is incomplete, which is 250
	 * empty reads, and as the longest wait for a reply after sendTime.
	 */
	private final static long READ_TIMEOUT = 15000;
	private final static long READ_TIME_DELAY = 60;
	/**
	 * Applied as the socket read timeout, so a blocking read that waits 30 s throws; the reader
	 * catches it and keeps looping.
	 */
	private final static int SOCKET_TIMEOUT = 30000;

	/**
	 * Data Stream gs Client
	 */
	private DataOutputStream mRequestStream;
	private DataInputStream mResponseStream;

	/**
	 * Connection to gserver
	 */
	private Socket mConnection;
	/**
	 * Thread manages all response of Server
	 */
	private Thread mReaderThread;
	/**
	 * Gs server's host
	 */
	private String mHost;

	/**
	 * Gs server's port
	 */
	private int mPort;

	/**
	 * Only stores its arguments; no socket exists until connect() is called.
	 */
	public SocketServices(Context ct, String aHost, int aPort) {
		context = ct;
		mHost = aHost;
		mPort = aPort;
	}

	/**
	 * Create connection to GServer
	 */
	public synchronized void connect() {
		// Skipping when already connected avoids starting a second reader thread on the same
		// streams.
		if (!isConnected()) {
			if (createSocket()) {
				startReaderThread();
			}
		}
	}

	/**
	 * Create new Socket
	 * 
	 * @return boolean <code>true</code> if connection is Established,
	 *         otherwise <code>false</code>
	 */
	private boolean createSocket() {
		boolean success = true;
		try {

			// Clears state left from an earlier socket, so a reply still pending does not block
			// new sends and an old close request does not shut the new socket.
			isWritingData = false;
			mustClose = false;
			if (mConnection != null) {
				mConnection = null;
			}
			mConnection = new Socket(mHost, mPort);
			mConnection.setSendBufferSize(MAX_WRITE_BUFFER);
			mConnection.setReceiveBufferSize(MAX_READ_BUFFER);
			// With linger on, closing the socket may block for up to 15 s while unsent data is
			// flushed.
			mConnection.setSoLinger(true, 15);
			mConnection.setSoTimeout(SOCKET_TIMEOUT);

			if (mRequestStream != null) {
				mRequestStream.close();
				mRequestStream = null;

			}
			mRequestStream = new DataOutputStream(
					mConnection.getOutputStream());

			if (mResponseStream != null) {
				mResponseStream.close();
				mResponseStream = null;
			}
			mResponseStream = new DataInputStream(mConnection.getInputStream());

			Save.ping_times = System.currentTimeMillis();

		} catch (Throwable t) {
			t.printStackTrace();
			// On any failure, the error text depends on whether the device has a network; the
			// connection is then dropped and listeners get a null message.
			Save.titlerro = "Lỗi kết nối";
			if (Save.isConnectingToInternet(context)) {
				Save.msgErro = "Không thể kết nối được với Server. Server đang bảo trì hoặc kết nối mạng không ổn định. Vui lòng thử lại sau.";
			} else {
				Save.msgErro = "Vui lòng bật kết nối mạng trước khi sử dụng trò chơi.";
			}

			mConnection = null;
			Save.closeConnection();
			Save.broadcastActivityListener(null, true);

			success = false;
		}
		return success;
	}

	/**
	 * Create new Thread
	 */

	private void startReaderThread() {
		// Each call makes a fresh reader; any earlier thread reference is dropped without being
		// joined.
		ReaderResponse reader = new ReaderResponse();
		if (mReaderThread != null) {
			mReaderThread = null;
		}
		mReaderThread = new Thread(reader);
		mReaderThread.start();


	}

	/**
	 * Asks the reader thread to close the connection
	 */
	private boolean mustClose = false;

	/**
	 * Teardown is asynchronous: the reader sees the flag at the top of its next loop, so it only
	 * takes effect while a reader is running.
	 */
	public void close() {
		mustClose = true;

	}

	/**
	 * Close all streams and join thread
	 */
	private void closeThread() {
		// Streams close before the socket, and the reader is joined only when another thread calls
		// this.
		if (isConnected()) {
			try {
				if (mRequestStream != null) {
					mRequestStream.close();
					mRequestStream = null;
				}

				if (mResponseStream != null) {
					mResponseStream.close();
					mResponseStream = null;
				}

				if (mConnection != null) {
					mConnection.close();
					mConnection = null;
				}

				if (mReaderThread != null) {
					// the reader thread itself calls this; joining itself would never return
					if (mReaderThread != Thread.currentThread()) {
						mReaderThread.join();
					}
					mReaderThread = null;
				}

			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Check socket's status
	 * 
	 * @return boolean <code>true</code> is connected, otherwise
	 *         <code>false</code>
	 */
	public boolean isConnected() {
		return mConnection != null && mConnection.isConnected()
				&& !mConnection.isClosed();
	}

	/**
	 * Times in ms: sendTime is when the last request was written, and responseTime is the delay
	 * from then to the next complete package, reported in the next lag header.
	 */
	private long responseTime;
	private long sendTime;

	/**
	 * Set while a sent request is waiting for its response
	 */
	private boolean isWritingData = false;

	/**
	 * While a reply is pending, further requests are dropped without notice unless isParallel[0]
	 * is true; two quick calls send only the first until a package arrives or 15 s pass.
	 */
	public synchronized void addRequestMessage(JSONObject aMsg,
			boolean... isParallel) {
		if (aMsg != null) {
			if (!isWritingData || (isParallel.length > 0 && isParallel[0])) {
				try {
					isWritingData = true;

					byte[] data = BinaryMessage.processReq(aMsg);
					packRequest(data);

				} catch (Exception e) {
					// On an encode or write failure, the pending flag is cleared, the reader is
					// asked to close, and Save's timeout and reconnect handling runs.
					isWritingData = false;
					close();
					Save.readTimeOut();
					Save.manualReconnect();
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Add Client's request to output stream and request is supported by
	 * <code>GS Protocol</code>
	 * 
	 * @param request
	 *            Client's request
	 * @throws Exception
	 *             when get I/O failed
	 */
	public synchronized void packRequest(byte[] request) throws Exception {
		// Needs an open connection, because it locks and writes on mRequestStream.
		synchronized (mRequestStream) {
			// The length counts the request, the session id bytes and 2 more bytes; a 4-byte id
			// with a 20-byte request gives 26.
			int dataSize = request.length + Save.sessionId.getBytes("UTF-8").length + 2;
			DataOutput op = new DataOutput();
			// Marker -125 adds 14 bytes for the send time, response time and signal level; marker
			// -126 sends only the length, which is cast to short and wraps above 32767.
			if (Save.BUG_LAG_ENABLE) {
				op.writeByte(-125);
				op.writeShort((short) (dataSize + 14));
				op.writeLong(sendTime);
				op.writeInt((int) responseTime);
				op.writeShort((short) Save.signalLevelInternet);
			} else {
				op.writeByte(-126);
				op.writeShort((short) dataSize);
			}

			op.writeUTF(Save.sessionId);
			op.write(request);

			byte[] out = op.getBytes();
			if (out != null && out.length > 0) {
				mRequestStream.write(out);
				mRequestStream.flush();
			}
			// Set after the write; the reader uses it to measure responseTime and to detect a
			// reply that never comes.
			sendTime = System.currentTimeMillis();
			op.close();
		}
	}

	private Context context;

	public class ReaderResponse implements Runnable {

		@SuppressWarnings("unused")
		public void run() {
			BlockData pkgBlock = new BlockData();
			while (isConnected()) {

				// Closing on request or when the network is gone both go through the same
				// teardown, which ends the loop.
				if (mustClose || !Save.isConnectingToInternet()) {


					mustClose = false;
					pkgBlock.close();
					closeThread();
					break;
				}

				// break this_read reaches the analytics event only when a package stalls; break
				// read_done skips it.
				read_done: {
					this_read: {
						try {
							// This 100 ms pause bounds how quickly a close request or a new header
							// is noticed.
							Thread.currentThread().sleep(100);
							long mTimeOut = 0;

							// A header is read only when all 5 bytes are there: a 2-byte size that
							// includes the 1-byte compress flag, hence the -1; size 51 means 50
							// body bytes.
							if (pkgBlock.isStarting()) {
								try {
									// check there are enough bytes for the package length and compress flag
									if (mResponseStream.available() >= 5) {
										int pkgSize = mResponseStream.readShort();
										byte isCompress = (byte) mResponseStream.read();
										pkgBlock.setBlockSize(pkgSize - 1);
										pkgBlock.setIsCompress(isCompress == 1);

									}
								} catch (Throwable t) {
									continue;
								}
							}

							// Still -1 when no header could be read yet, which sends control to
							// the reset branch.
							final int pkgSize = pkgBlock.getBlockSize();

							if (pkgSize > 0) {
								do {
									if (pkgBlock.canDecode())
										break read_done;
									// result pkgSize - BufferData.size()
									int blkAvail = pkgBlock.size();

									// Reading no more than the missing count keeps bytes of the
									// next package in the stream.
									int needRead = pkgSize - blkAvail;
									if (needRead > READ_BUFFER) {
										needRead = READ_BUFFER;
									}
									byte[] partialData = new byte[needRead];

									int realRead = mResponseStream
											.read(partialData);

									if (realRead < 0) {
										// end of stream: the server closed the connection
										mustClose = true;
										break read_done;
									}

									if (realRead == 0) {
										try {
											Thread.currentThread().sleep(
													READ_TIME_DELAY);
											mTimeOut += READ_TIME_DELAY;
											if (mTimeOut >= READ_TIMEOUT) {
												mTimeOut = 0;
												Save.readTimeOut();
												break this_read;
											}
										} catch (Exception excep) {
											excep.printStackTrace();
										}
									} else {
										pkgBlock.put(partialData, 0, realRead);

										partialData = null;

									}
								} while (!pkgBlock.canDecode());

								// The response delay is measured only when a request was waiting
								// for it.
								if (Save.BUG_LAG_ENABLE && isWritingData
										&& context != null) {
									responseTime = System.currentTimeMillis()
											- sendTime;
									Save.signalLevelInternet = Utility
											.getSignalLevelInternet(context);

								}

								// Any complete package clears the pending flag, whether or not it
								// answers the last request.
								isWritingData = false;

								// A package that fails to parse yields null, so its messages are
								// skipped; reset then waits for the next header.
								processBinaryResponses(pkgBlock.getAllMessages());
								pkgBlock
										.reset();

							} else {
								pkgBlock.reset();
							}

						} catch (Exception et) {
							et.printStackTrace();
						}
						break read_done;
					}
					// only reached when reading the package timed out
					try{
						Tracker			tracker	= GoogleAnalytics.getInstance(context).getTracker("UA-00000000-0");
		            
		            	tracker.send(MapBuilder
		            	    .createEvent("readData",     // Event category (required)
		            	                 "internet= "+Save.isConnectingToInternet(context),  // Event action (required)
		            	                  null,   // Event label
		            	                null)            // Event value
		            	    .build());
		        	}catch(Exception e){
		        		
		        	}
				}
				// A reply pending more than 15 s is given up on so sends can resume; responseTime
				// -1 marks this in the next lag header.
				if (isWritingData) {
					if (sendTime > 0) {
						if ((System.currentTimeMillis() - sendTime) > READ_TIMEOUT) {
							if (Save.BUG_LAG_ENABLE)
								responseTime = -1;
							sendTime = 0;
							isWritingData = false;
							Save.readTimeOut();
						}
					}

				}
			}

		}

		/**
		 * Dispatches the received messages and broadcasts them
		 *
		 * @param msg
		 *            List of PrimitiveMessages
		 */

		public synchronized void processBinaryResponses(
				Vector<PrimitiveMessage> msg) throws Exception {

			// Every message refreshes last_times; ids 99, 1601 and 1602 are handled here, yet the
			// whole list, handled ones included, is still broadcast.
			if (msg != null) {
				for (PrimitiveMessage aMessage : msg) {
					Save.last_times = System.currentTimeMillis();
					switch (aMessage.getMessageID()) {
					case 99:
						ProcessMessageLogin.parserLoadConfig(aMessage, context);
						break;
					case 1601:
						processUserData(aMessage);
						break;
					case 1602:

						processDisconnect(aMessage);
						break;

					default:
						break;
					}

				}
			}
			if (msg != null && msg.size() > 0)
				Save.broadcastActivityListener(msg);

		}

	}

	/**
	 * Collects one package body; a block size of -1 means its header has not been read yet.
	 */
	private class BlockData {

		final int INIT_SIZE = -1;
		int mBlockSize = INIT_SIZE;
		DataOutput mBufferData = new DataOutput();
		private boolean isCompress;

		public void setBlockSize(int aBlockSize) {
			mBlockSize = aBlockSize;
		}

		public int getBlockSize() {
			return mBlockSize;
		}

		public boolean isStarting() {
			return mBlockSize < 0;
		}

		public void put(byte[] aPartialData) throws Throwable {
			mBufferData.write(aPartialData);
		}

		public void put(byte[] aPartialData, int aOff, int aFrag)
				throws Exception {
			mBufferData.write(aPartialData, aOff, aFrag);
		}

		public void put(int aPartialData) throws Throwable {
			mBufferData.writeInt(aPartialData);
		}

		public void reset() {
			mBlockSize = INIT_SIZE;
			mBufferData.reset();
		}

		public void close() {

			try {
				if (mBufferData != null)
					mBufferData.close();
			} catch (Exception e) {

			}
		}

		public boolean canDecode() throws Exception {
			// The package is complete once the buffered byte count equals the size from the
			// header.
			return mBlockSize == mBufferData.size();
		}

		public byte[] getInternalData() throws Exception {
			return mBufferData.getBytes();
		}

		public int size() throws Exception {
			return mBufferData.size();
		}

		public boolean isIsCompress() {
			return isCompress;
		}

		public void setIsCompress(boolean isCompress) {
			this.isCompress = isCompress;
		}

		/**
		 * Each message is a 2-byte length that includes its 4-byte header, a 2-byte id and a body;
		 * bytes 00 0A 06 41 give length 10, id 1601 and a 6-byte body, and readLen moves on by 10.
		 * A length below 4 or past the end throws, and the whole package is dropped as null.
		 */
		public Vector<PrimitiveMessage> getAllMessages() {
			Vector<PrimitiveMessage> vecMs = new Vector<PrimitiveMessage>();
			try {
				int readLen = 0;
				byte[] data;
				if (isCompress) {
					data = ZlibCompressionUtil.gzipDecompress(getInternalData());
				} else
					data = getInternalData();

				while (readLen < data.length) {
					PrimitiveMessage msg = new PrimitiveMessage();

					short msgLen = (short) (((data[readLen + 0] & 0xff) << 8) + (data[readLen + 1] & 0xff));
					short mid = (short) (((data[readLen + 2] & 0xff) << 8) + (data[readLen + 3] & 0xff));

					final byte[] resBody = new byte[msgLen - 4];
					System.arraycopy(data, readLen + 4, resBody, 0,
							resBody.length);

					msg.setMessageID(mid);
					msg.setData(resBody);
					readLen += msgLen;
					vecMs.addElement(msg);
				}
			} catch (Throwable t) {
				t.printStackTrace();
				return null;
			}
			return vecMs;
		}
	}

	/**
	 * Cash changes trigger a game update broadcast; a parse failure is only printed.
	 */
	public void processUserData(PrimitiveMessage data) {
		try {

			BINGetUserDataResponse msg = BINGetUserDataResponse.parseFrom(data
					.getData());
			if (msg != null) {
				if (msg.hasCash()) {
					Save.userInfo.cash = msg.getCash();
					Save.broadcastActivityUpdateGame();
				}
				if (msg.hasMessage()) {
					Save.notify(msg.getMessage(), true);
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void processDisconnect(PrimitiveMessage data) {
		try {

			BINGetServerDataResponse msg = BINGetServerDataResponse
					.parseFrom(data.getData());
			if (msg != null) {

				// The disconnect flag wins; the admin and notification flags are checked only when
				// it is false.
				if (msg.getDisconnect()) {
					if (msg.hasMsg()) {
						Save.notify(msg.getMsg(), false, true);
					}
				} else if (msg.getAdminMessage()) {
					Save.notify(msg.getMsg(), true);
				} else if (msg.getNotification()) {
					Save.notify(msg.getMsg(), false);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
