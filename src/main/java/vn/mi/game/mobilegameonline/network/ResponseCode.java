package vn.mi.game.mobilegameonline.network;

/**
 * Danh sach cac gia tri tra ve khi giao tiep voi server
 *
 */
public class ResponseCode {
	/**
	 * Giao tiep khong thanh cong
	 */
	public final static int FAILURE = 0;
	
	/**
	 * Giao tiep thanh cong
	 */
	public final static int SUCCESS = 1;
	
	/**
	 * Giao tiep voi nguoi choi moi (Khi dang nhap)
	 */
	public final static int NEW_USER = 2;
}
