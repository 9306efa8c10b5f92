// Stand-in for org.dorvoza.Function, the helper class of the ad wall's SDK that
// com.dralerex.AdWallActivity calls (files, JSON records, package and network look-ups).
// The SDK's hidden strings stay hidden: toDecode is NOT a decoder, it hands its input back as is,
// and toEncode does the same. Files are read and written as plain text.
package org.dorvoza;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gives the ad wall's helper calls plain local behaviour. Files and URLs are read whole as text
 * and give "" when reading fails. A number read from a file gives 0 when it is missing or not a
 * number. Version look-ups give -1 when nothing is found. Unparsable dates give a difference of 0.
 * JSON records are copied field by field with optString and optInt defaults. getCid and getMccWifi
 * return fixed values.
 */
public class Function {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public String toDecode(String s) {
		return s;
	}

	public String toEncode(String s) {
		return s;
	}

	public String readfile(String path) {
		try {
			InputStream is = new FileInputStream(path);
			String text = readText(is, "UTF-8");
			is.close();
			return text;
		} catch (Exception e) {
			return "";
		}
	}

	public void savafile(String path, String text) {
		try {
			File file = new File(path);
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			FileOutputStream os = new FileOutputStream(file);
			os.write(text.getBytes("UTF-8"));
			os.close();
		} catch (Exception e) {
		}
	}

	public int readDeCode(String path) {
		try {
			return Integer.parseInt(readfile(path).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void saveEnCode(String path, int value) {
		savafile(path, Integer.toString(value));
	}

	public Bitmap getImageFromAssetsFile(Context context, String fileName) {
		try {
			InputStream is = context.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	public void openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	// the saved list is "version=N\n<JosnInfo>...</JosnInfo>"
	public int getVersionNumb(String info) {
		int start = info.indexOf("version=");
		if (start < 0)
			return -1;
		int end = info.indexOf('\n', start);
		try {
			return Integer.parseInt(info.substring(start + 8, end < 0 ? info.length() : end).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public String getJosnInfo(String info) {
		int start = info.indexOf("<JosnInfo>");
		int end = info.indexOf("</JosnInfo>");
		return start < 0 || end < start ? "" : info.substring(start + 10, end);
	}

	public int getCid(Context context) {
		return 1;
	}

	// the SDK's extra query parameters (operator, wifi) are not known: none are added
	public String getMccWifi(Context context) {
		return "";
	}

	public NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager != null ? manager.getActiveNetworkInfo() : null;
	}

	public String geturldecode(String url, String encoding) {
		try {
			InputStream is = new URL(url).openStream();
			String text = readText(is, encoding);
			is.close();
			return text;
		} catch (Exception e) {
			return "";
		}
	}

	public boolean checkJson(String html) {
		try {
			new JSONArray(html);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public ClientInfo getClientInfo(JSONObject json) {
		ClientInfo info = new ClientInfo();
		info.name = json.optString("name");
		info.clientVer = json.optString("clientVer");
		info.downUrl = json.optString("downUrl");
		info.memo = json.optString("memo");
		info.clientVerNumb = json.optInt("clientVerNumb");
		info.adSwitch = json.optInt("adSwitch");
		info.pushSwitch = json.optInt("pushSwitch");
		info.pushType = json.optInt("pushType");
		info.adVersionNumb = json.optInt("adVersionNumb");
		info.mcc = json.optString("mcc");
		return info;
	}

	public DataInfo getDataInfo(JSONObject json) {
		DataInfo info = new DataInfo();
		info.title = json.optString("title");
		info.shortMemo = json.optString("shortMemo");
		info.link = json.optString("link");
		info.appPackage = json.optString("appPackage");
		info.logo = json.optString("logo");
		info.size = json.optString("size");
		info.appVer = json.optString("appVer");
		info.memo = json.optString("memo");
		info.point = json.optInt("point");
		info.adPointType = json.optInt("adPointType");
		info.secondOpen = json.optInt("secondOpen");
		return info;
	}

	public int getVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	// whole days from time to now, both "yyyy-MM-dd HH:mm:ss"
	public long getTwoDay(String now, String time) {
		return millisBetween(now, time) / (24L * 3600 * 1000);
	}

	public int getHour(String now, String time) {
		return (int) (millisBetween(now, time) / (3600L * 1000));
	}

	private long millisBetween(String now, String time) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
			return format.parse(now).getTime() - format.parse(time.trim()).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	private static String readText(InputStream is, String encoding) throws java.io.IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length;
		while ((length = is.read(buffer)) != -1)
			os.write(buffer, 0, length);
		return new String(os.toByteArray(), encoding);
	}
}
