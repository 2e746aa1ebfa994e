/*
 * Stateless static helpers used across the app. They cover number and money formatting, lookup of
 * resource ids by field name, packing int lists into "#"-separated strings and back, relative-time
 * labels, reading a bundled properties file, Picasso image loading with fallbacks, emoticon image
 * spans, package and installer queries, dp conversion, MD5 hex digests and Wi-Fi signal level. The
 * methods share no state.
 */
package vn.mi.game.mobilegameonline.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.ImageView;

import com.fensario.allinone.R;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Properties;

import vn.mi.game.mobilegameonline.data.ImageId;

public class Utility {

	
	/**
	 * Groups digits by thousands using the default locale's symbols, e.g. 4000000 becomes
	 * "4,000,000" in an English locale.
	 */
	public static String standardMoney(long value) {
		DecimalFormat formarter = new DecimalFormat("#,###");
		return formarter.format(value);
	}
	
	/**
	 * Abbreviates through convertToStringRepresentation, e.g. 4000000 becomes "4.0 M".
	 */
	public static String getGameCashText(long cash){
		return convertToStringRepresentation(cash);
	}

	
	/**
	 * Reads a static int field by name, e.g. from R.drawable; for a static field the object passed
	 * to getInt is ignored. Any failure, such as an unknown name, returns -1.
	 */
	public static int getResId(String variableName, Class<?> c) {

		try {
			Field idField = c.getDeclaredField(variableName);
			return idField.getInt(idField);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
/**
 * The first pass counts separators and the second pass cuts pieces, e.g. "1#2#3" gives count 2 and
 * then {"1","2","3"}. It returns null when no separator sits after position 0. Each step skips
 * just one character past the match, so callers pass single-character separators.
 */
public static String[] stringSplit(String source, String target) {
		
		int countTarget = 0;
		String sourceTemp = source;
		String[] subString;
		while(sourceTemp.indexOf(target) > 0){
			sourceTemp = sourceTemp.substring(sourceTemp.indexOf(target) + 1);
			countTarget++;
		}
		if(countTarget == 0) return null;
		else{
			sourceTemp = source;
			subString = new String[countTarget + 1];
			for(int i=0;i< (countTarget + 1);i++){
				if(i == countTarget){
					subString[i] = sourceTemp;
				}
				else{
					subString[i] = sourceTemp.substring(0, sourceTemp.indexOf(target));
					sourceTemp = sourceTemp.substring(sourceTemp.indexOf(target) + 1);
				}
			}
			return subString;
		}
	}
	
	// parses a "#"-separated list of numbers
	public static int[] stringToByte(String str) {
		// "3#7" gives {3,7}, "5" has no separator and gives {5}, and "" gives null; non-numeric
		// pieces throw NumberFormatException.
		String[] strCards = stringSplit(str, "#");
		if(str.equals("")) return null;
		if((strCards != null && strCards.length != 0) || str.length() == 0){
			int[] cards = new int[strCards.length];
			for(int i=0;i<strCards.length;i++){
				cards[i] = Integer.parseInt(strCards[i]);
			}
			return cards;
		}
		return new int[]{ Integer.parseInt(str) };
	}
	
	// joins numbers with "#"
	public static String bytesToString(int[] cards) {
		// A null or empty array gives null, and {3,7} gives "3#7", the inverse of stringToByte.
		if(cards == null || cards.length == 0) return null;
		String strCard = "";
		for(int i=0;i<cards.length;i++){
			if(i == 0){
				strCard = strCard + cards[i];
			}
			else{
				strCard = strCard + "#" + cards[i];
			}
		}
		return strCard;
	}
	
public static void freeMem(String mark) {
   }
	
	/**
	 * Takes milliseconds and uses 30-day months and 360-day years, reporting only the largest
	 * nonzero unit; e.g. a 90061-second gap is 1 day, 1 hour, 1 minute and 1 second, and gives the
	 * day label with 1. A zero gap is shown as 1 second, and a convertTime after currentTime
	 * mostly yields negative parts and the empty string.
	 */
	public static String convertTimeToString(long convertTime, long currentTime) {
		String convertedDate = null;
		long diff = (currentTime - convertTime) / 1000;// seconds
		long year = diff / (12 * 30 * 24 * 60 * 60);
		diff -= (year * (12 * 30 * 24 * 60 * 60));
		long month = diff / (30 * 24 * 60 * 60);
		diff -= (month * (30 * 24 * 60 * 60));
		long day = diff / (24 * 60 * 60);
		diff -= (day * (24 * 60 * 60));
		long hours = diff / (60 * 60);
		diff -= (hours * (60 * 60));
		long minutes = diff / (60);
		diff -= (minutes * (60));
		long seconds = diff;
		if (year > 0) {
			convertedDate = String.valueOf(year) + " năm trước";
		} else if (month > 0) {
			convertedDate = String.valueOf(month) + " tháng trước";
		} else if (day > 0) {
			convertedDate = String.valueOf(day) + " ngày trước";
		} else if (hours > 0) {
			convertedDate = String.valueOf(hours) + " giờ trước";
		} else if (minutes > 0) {
			convertedDate = String.valueOf(minutes) + " phút trước";
		} 
		else if (seconds >= 0) {
			if(seconds==0){
				seconds=1;
			}
			 convertedDate = String.valueOf(seconds) + " giây trước";
		} 
		else {
			convertedDate = "";
		}
		return convertedDate;
	}
	
	/**
	 * VD: 1T == 1000000000000
	 * @param value
	 *            vd: 4,000,000
	 * @return vd: 4 M
	 */
	private static String convertToStringRepresentation(final long value) {
		// Dividers run from largest to smallest, so the first one not above value picks the unit;
		// e.g. 4000000 matches M, and 999 falls to 1 with an empty unit, giving "999.0 ".
		final long[] dividers = new long[] { T, B, M, K, 1 };
		final String[] units = new String[] { "T", "B", "M", "K", "" };
		// Zero and negative values are returned as plain digits, e.g. -5 gives "-5".
		if (value < 1)
			return value + ""; // deal with easy case

		for (int i = 0; i < dividers.length; i++) {
			final long divider = dividers[i];
			if (value >= divider) {
				return format(value, divider, units[i]);
			}
		}
		return null;
	}

	private static String format(final long value, final long divider, final String unit) {
		// %.1f rounds half-up in the default locale, e.g. 1500 gives "1.5 K" and 1999999 gives
		// "2.0 M".
		final double result = divider > 1 ? (double) value / (double) divider : (double) value;
		return String.format("%.1f %s", Double.valueOf(result), unit);
	}

	private static final long K = 1000;
	private static final long M = K * K;
	private static final long B = M * K;
	private static final long T = B * K;
	
	/**
	 * Returns the refCode property from META-INF/migame.properties on the class path, or null if
	 * the file or key is missing or reading fails; a missing file makes load throw, which the
	 * catch absorbs.
	 */
	public static String getRefCode(Context context)
	{
		String refCode = null;
		try
		{
			InputStream inputStream =  context.getClass().getClassLoader()
				    .getResourceAsStream("META-INF/migame.properties");

			Properties prop = new Properties();
			
			prop.load(inputStream);
			
			refCode = prop.getProperty("refCode");
			
			if (inputStream != null) inputStream.close();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return refCode;
	}

	/**
	 * A null or empty url falls back to the default avatar drawable.
	 */
	public static void loadImage(Context context, ImageView imageView, String url){
		if(TextUtils.isEmpty(url)){
			loadImage(context, imageView, R.drawable.avatardefault);
		}else{
			// fit() scales to the ImageView's measured size, waiting for layout if needed, and
			// noFade() shows the image without Picasso's fade-in.
			Picasso.with(context).load(url).fit().noFade().into(imageView);
		}
	}

	public static void loadImage(Context context, ImageView imageView, int url){
		Picasso.with(context).load(url).fit().noFade().into(imageView);
	}
	
	/**
	 * The same idthumb serves as the placeholder during loading and as the image shown on failure.
	 */
	public static void loadImageDefault(Context context, ImageView imageView, String url, int idthumb){
		if(TextUtils.isEmpty(url)){
			loadImage(context, imageView, idthumb);
		}else{
			Picasso.with(context).load(url).placeholder(idthumb).error(idthumb).fit().noFade().into(imageView);
		}
	}
	
	public static void loadImageDefault(Context context, ImageView imageView, int idres, int idthumb){
		Picasso.with(context).load(idres).placeholder(idthumb).error(idthumb).fit().noFade().into(imageView);
	}

	/**
	 * Without fit() the image is decoded at full size; an empty url loads idthumb itself.
	 */
	public static void loadImageDefaultNoFit(Context context, ImageView imageView, String url, int idthumb){
		if(TextUtils.isEmpty(url)){
			Picasso.with(context).load(idthumb).placeholder(idthumb).error(idthumb).noFade().into(imageView);
		}else{
			Picasso.with(context).load(url).placeholder(idthumb).error(idthumb).noFade().into(imageView);
		}
	}

	/**
	 * content must be non-null, since trim runs outside the try.
	 */
	public static Spannable getEmoticonText(Context context, String content)
	{
		content = content.trim();

		try
		{
			Spannable spannable = new SpannableStringBuilder(content);
			StringBuffer buffer = new StringBuffer(content);
			
			int idIndex = 0;
	        // ImageId.mEmoticonsText and ImageId.emoId are parallel arrays matched by position
	        // through idIndex; earlier codes take priority because they are masked before later
	        // codes are searched.
	        for (String emoticonsText : ImageId.mEmoticonsText)
	        {
	        	int index;
	        	while((index = buffer.indexOf(emoticonsText)) != -1)
	        	{
	        		spannable.setSpan(new ImageSpan(context, ImageId.emoId[idIndex]),
	        				index,
	        				emoticonsText.length() + index,
	        				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


	        		// Each match is overwritten in buffer with filler of the same length, so
	        		// indexOf moves on to the next match and indices stay aligned with spannable.
	        		// Codes must therefore be 2 to 4 characters long, because no other length is
	        		// masked.
	        		if (emoticonsText.length() == 2)
	        		{
	        			buffer.replace(index, index+emoticonsText.length(), "ab");
	        		}
	        		else if (emoticonsText.length() == 3)
	        		{
	        			buffer.replace(index, index+emoticonsText.length(), "abc");
	        		}
	        		else if (emoticonsText.length() == 4)
	        		{
	        			buffer.replace(index, index+emoticonsText.length(), "abcd");
	        		}
	        		
	        	}
	            idIndex++;
	        }
			
	        return spannable;
		}
		catch(Exception ex)
		{
			// Any failure returns the trimmed text without images.
			return new SpannableStringBuilder(content);
		}
	}
	
	/**
	 * Returns the installed versionName, or defaultValue if the package lookup fails.
	 */
	public static String getVersionName(Context context, String defaultValue) {
		PackageInfo pInfo;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (pInfo != null)
			{
				defaultValue = pInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return defaultValue;
	}
	
	/**
     * Get installer package name (example com.android.vending)
     *
     * @return com.android.vending (installer)
     */
    public static String getInstaller(Context context) {
        // A null installer maps to "FromOthers", the Play Store package to "FromGooglePlay", and
        // any other installer is returned as its package name.
        String installer = null;
        installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installer == null) {
            installer = "FromOthers";
        } else if (installer.equalsIgnoreCase("com.android.vending")) {
            installer = "FromGooglePlay";
        }
        return installer;
    }
    
	/**
	 * Multiplies by display density and truncates, e.g. 10 dp at density 2.0 gives 20 px; on error
	 * dp is returned unscaled.
	 */
	public static int convertDpToPx(float dp, Context activity) {
		try {
			// Convert the dps to pixels, based on density scale
			return (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, dp,
					activity.getResources().getDisplayMetrics());
		} catch (Exception e) {
			return (int) dp;
		}
	}
 
    public static String md5(final String s) {
        try {
        	MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, and toString(16) drops leading zeros, so
            // the hex can be shorter than 32 characters; "" is returned on failure.
            digest.update(s.getBytes());
            return new BigInteger(1, digest.digest()).toString(16);

        } catch (Exception e) {
        	e.printStackTrace();
        }
        return "";
    }
    
	/**
	 * Looks for the connected access point among scan results by BSSID and maps its RSSI to 5
	 * levels, 0 to 4. The percentage steps map back to the same number, e.g. level 3 gives 75 and
	 * returns 3. A null context, Wi-Fi off, no matching result, level 0 or any exception gives 0.
	 */
	public static int getSignalLevelInternet(Context context) {
		if (context != null) {
			try {
				WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

				if (wifi != null) {
					if (wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
						List<ScanResult> scanResults = wifi.getScanResults();
						for (ScanResult scanResult : scanResults) {
							if (scanResult.BSSID.equals(wifi.getConnectionInfo().getBSSID())) {
								int level = WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
								int value = level * 100 / 4;
								if (value >= 100) {
									return 4;
								} else if (value >= 75) {
									return 3;
								} else if (value >= 50) {
									return 2;
								} else if (value >= 25) {
									return 1;
								}
								break;
							}
						}
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return 0;
	}
	
}
