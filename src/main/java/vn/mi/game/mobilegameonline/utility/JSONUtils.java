package vn.mi.game.mobilegameonline.utility;

import org.json.JSONObject;

public class JSONUtils {
	/**
	 * Returns defaultValue when the key is missing or cannot be read as a string.
	 */
	public static String getString(JSONObject json, String key, String defaultValue) {
		try {
			if (json.has(key)) {
				return json.getString(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}
}
