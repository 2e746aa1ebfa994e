package vn.mi.game.login.gmail.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.net.URLEncoder;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

import vn.mi.game.mobilegameonline.MiGame;

/**
 * OAuth 1.0 sign-in with Google: gets a request token, lets the user authorise it in the browser,
 * and on the x-oauthflow://callback intent trades it for an access token. The token and secret go
 * to the default SharedPreferences (read by GmailConstants.getConsumer), then MiGame opens with
 * Access_Token_Retrieved=done. The callback must come back to this instance (launchMode
 * singleTask in the manifest), because the consumer keeps the request token.
 */
public class PrepareRequestTokenActivity extends Activity {
	private OAuthConsumer consumer;
	private OAuthProvider provider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			consumer = new CommonsHttpOAuthConsumer(GmailConstants.CONSUMER_KEY, GmailConstants.CONSUMER_SECRET);
			provider = new CommonsHttpOAuthProvider(GmailConstants.REQUEST_URL + "?scope="
					+ URLEncoder.encode(GmailConstants.SCOPE, GmailConstants.ENCODING),
					GmailConstants.ACCESS_URL, GmailConstants.AUTHORIZE_URL);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		// Lay request token ngoai luong giao dien / the request token is fetched off the UI thread
		new Thread() {
			public void run() {
				try {
					final String url = provider.retrieveRequestToken(consumer, GmailConstants.OAUTH_CALLBACK_URL);
					runOnUiThread(new Runnable() {
						public void run() {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			}
		}.start();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		final Uri uri = intent.getData();
		if (uri != null && GmailConstants.OAUTH_CALLBACK_SCHEME.equals(uri.getScheme())) {
			new Thread() {
				public void run() {
					try {
						provider.retrieveAccessToken(consumer, uri.getQueryParameter(OAuth.OAUTH_VERIFIER));
						SharedPreferences.Editor editor = PreferenceManager
								.getDefaultSharedPreferences(PrepareRequestTokenActivity.this).edit();
						editor.putString(OAuth.OAUTH_TOKEN, consumer.getToken());
						editor.putString(OAuth.OAUTH_TOKEN_SECRET, consumer.getTokenSecret());
						editor.commit();
						runOnUiThread(new Runnable() {
							public void run() {
								Intent main = new Intent(PrepareRequestTokenActivity.this, MiGame.class);
								main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								main.putExtra("Access_Token_Retrieved", "done");
								startActivity(main);
								finish();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						finish();
					}
				}
			}.start();
		}
	}
}
