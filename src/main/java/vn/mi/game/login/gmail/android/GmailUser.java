package vn.mi.game.login.gmail.android;

/**
 * Google account read from the userinfo answer (GmailConstants.parserResponse).
 */
public class GmailUser {
	private String id;
	private String userName;
	private String picture;

	public GmailUser(String id, String userName, String email, String picture) {
		this.id = id;
		this.userName = userName;
		this.picture = picture;
	}

	public String getID() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	// Duong dan anh dai dien / avatar url
	public String getIcon() {
		return picture;
	}
}
