/*
 * Holds the endpoints and anonymous consumer credentials for an OAuth 1.0 flow through the
 * signpost library, and fetches the signed-in user's profile. getConsumer rebuilds a consumer from
 * the token pair kept in SharedPreferences. doGet signs a GET request with that consumer and
 * returns the response body as a string. parserResponse turns that body into a GmailUser.
 */
package vn.mi.game.login.gmail.android;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class GmailConstants {
    // get thong tin user login
    public static final String API_REQUEST = "https://www.googleapis.com/oauth2/v1/userinfo?alt=json";

    public static final String SCOPE = "https://www.googleapis.com/auth/userinfo.profile";

    public static final String ENCODING = "UTF-8";

    public static final String CONSUMER_KEY = "anonymous";

    public static final String CONSUMER_SECRET = "anonymous";

    public static final String OAUTH_CALLBACK_SCHEME = "x-oauthflow";

    public static final String OAUTH_CALLBACK_HOST = "callback";

    public static final String OAUTH_CALLBACK_URL = OAUTH_CALLBACK_SCHEME + "://" + OAUTH_CALLBACK_HOST;

    public static final String REQUEST_URL = "https://www.google.com/accounts/OAuthGetRequestToken";

    public static final String ACCESS_URL = "https://www.google.com/accounts/OAuthGetAccessToken";

    public static final String AUTHORIZE_URL = "https://www.google.com/accounts/OAuthAuthorizeToken";

    public static OAuthConsumer getConsumer(SharedPreferences prefs) {
        // A missing preference entry falls back to an empty string, so a consumer is always
        // returned, even when no access token was stored.
        String token = prefs.getString(OAuth.OAUTH_TOKEN, "");
        String secret = prefs.getString(OAuth.OAUTH_TOKEN_SECRET, "");
        OAuthConsumer consumer = new CommonsHttpOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
        consumer.setTokenWithSecret(token, secret);
        return consumer;
    }

    public static String doGet(String url, OAuthConsumer consumer) {
        StringBuilder responseBuilder = new StringBuilder();
        DefaultHttpClient httpclient = new DefaultHttpClient();
        try {
            // Above API level 9 the thread policy is replaced with one that permits everything, so
            // StrictMode does not reject this blocking request on a thread that disallows network
            // access.
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            HttpGet request = new HttpGet(url);
            consumer.sign(request);
            HttpResponse response = httpclient.execute(request);
            InputStream data = response.getEntity().getContent();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(data));
            String responeLine;
            // Lines are appended without separators, so a multi-line JSON body becomes one line;
            // it still parses as JSON.
            while ((responeLine = bufferedReader.readLine()) != null) {
                responseBuilder.append(responeLine);
            }
            bufferedReader.close();
            Log.v("", "Response : " + responseBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success path and the failure path, so the client's connections are
            // always shut down.
            httpclient.getConnectionManager().shutdown();
        }
        return responseBuilder.toString();
    }

    /**
     * Ham phan tich du lieu trong response thanh userInfo
     * 
     * @param response : chuoi JSON Response Android.
     * @return doi tuong GmailUser
     */
    public static GmailUser parserResponse(String response) {
        GmailUser user = null;
        try {
            // An empty or malformed response makes this constructor throw. The exception is
            // swallowed and null is returned, which MiGame treats as a failed login.
            JSONObject jsonResponse = new JSONObject(response);
            String id = "";
            String userName = "";
            String email = "";
            String picture = "";
            // Each key is optional, and an absent key keeps the empty default. Email is never
            // read, so the user is always built with an empty email.
            if (jsonResponse.has("id")) {
                id = jsonResponse.getString("id");
            }
            if (jsonResponse.has("name")) {
                userName = jsonResponse.getString("name");
            }
            if (jsonResponse.has("picture")) {
                picture = jsonResponse.getString("picture");
            }
            user = new GmailUser(id, userName, email, picture);
        } catch (JSONException err) {}
        return user;
    }
}
