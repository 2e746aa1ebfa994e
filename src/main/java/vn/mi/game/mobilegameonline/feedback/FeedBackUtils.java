/*
 * Builds JSON strings that describe the device or a game table for feedback reports, and posts
 * form parameters to a URL. getDeviceInfo and getPlayerInfo each fill a JSONObject using keys from
 * FeedBackKey, and they return its text even if filling stops partway. postRequest goes through
 * the two private getHttpResponse methods. The first wraps the parameters in a URL-encoded POST.
 * The second runs that POST on a new DefaultHttpClient with fixed timeouts and turns any non-200
 * status into an IOException. postRequest discards the response, so callers learn only whether an
 * exception was thrown.
 */
package vn.mi.game.mobilegameonline.feedback;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.mi.game.mobilegameonline.data.Player;
import vn.mi.game.mobilegameonline.utility.DeviceInfo;

public class FeedBackUtils {
	public static String getDeviceInfo(Context context, String extra) {
		JSONObject jsDeviceInfo = new JSONObject();
		try {
			jsDeviceInfo.put(FeedBackKey.os, DeviceInfo.getAndroidName());
			jsDeviceInfo.put(FeedBackKey.os_version,
					DeviceInfo.getAndroidVersion());
			jsDeviceInfo.put(FeedBackKey.manufactor,
					DeviceInfo.getManufacturer());
			jsDeviceInfo.put(FeedBackKey.model, DeviceInfo.getModel());
			jsDeviceInfo.put(FeedBackKey.extra, extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsDeviceInfo.toString();
	}

	public static String getPlayerInfo(String gametype, String table_id,
			Player[] players, String extra) {
		JSONObject jsPlayerInfo = new JSONObject();
		try {
			jsPlayerInfo.put(FeedBackKey.gametype, gametype);
			jsPlayerInfo.put(FeedBackKey.table_id, table_id);
			JSONArray jsa = new JSONArray();
			// A null players array throws inside this try, and the broad catch swallows it. The
			// result then holds only gametype and table_id.
			for (Player player : players) {
				JSONObject playerJso = new JSONObject();
				playerJso.put(FeedBackKey.playerName, player.userName);
				jsa.put(playerJso);
			}
			jsPlayerInfo.putOpt(FeedBackKey.player, jsa);
			jsPlayerInfo.put(FeedBackKey.extra, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsPlayerInfo.toString();
	}

	public static void postRequest(Context context, String link,
			ArrayList<NameValuePair> params) throws Exception, JSONException {
		getHttpResponse(context, link, params);
	}

	private static HttpResponse getHttpResponse(Context context, String link,
			ArrayList<NameValuePair> params) throws Exception {

		HttpPost httppost = new HttpPost(link);

		// A null parameter list becomes an empty one, so the POST is sent with an empty form body
		// instead of failing.
		if (params == null) {
			params = new ArrayList<NameValuePair>();
		}
		UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
				params);
		httppost.setEntity(urlEncodedFormEntity);
		return getHttpResponse(httppost);
	}

	private static HttpResponse getHttpResponse(HttpUriRequest httpUriRequest)
			throws Exception {
		HttpClient httpclient = new DefaultHttpClient();

		// Both values are in milliseconds: 10 seconds to connect and 20 seconds of socket
		// inactivity.
		httpclient.getParams().setParameter("http.connection.timeout", 10000);
		httpclient.getParams().setParameter("http.socket.timeout", 20000);

		try {
			HttpResponse response = httpclient.execute(httpUriRequest);
			if (response.getStatusLine().getStatusCode() != 200)
				throw new IOException("Lỗi lấy dữ liệu");
			return response;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

}
