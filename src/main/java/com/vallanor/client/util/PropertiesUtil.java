/*
 * Reads settings from the epay resource bundle for the default locale and converts them to
 * strings, numbers or arrays. Each getter reloads the bundle through loadProperties and then looks
 * up the key. Failed lookups return a fallback instead of throwing: an empty string, -1, null or a
 * caller-given default.
 */
package com.vallanor.client.util;

import java.util.Locale;
import java.util.ResourceBundle;

public class PropertiesUtil {
	static String config = Constants.CLIENT_CONFIG_FILENAME; // config 文件名
	static ResourceBundle resources = loadProperties(config); // 加载 config 属性

	static ResourceBundle loadProperties(String config) {
		return ResourceBundle.getBundle(config, Locale.getDefault()); // 加载配置属性
	}

	/**
	 * A null key returns an empty string; a missing key prints the stack trace and also returns an
	 * empty string. Found values are trimmed.
	 */
	public static String getString(String key) {
		ResourceBundle resources = loadProperties(config);
		String value = "";
		if (key == null) {
			value = "";// 如果传进来的值为空，返回空
		} else {
			try { // 取properties关于key的值
				return resources.getString(key).trim();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Because getString does not throw, a missing key gives an empty array here rather than null;
	 * bytes use the platform default charset.
	 */
	public static byte[] getBytes(String key) {

		try {
			return getString(key).getBytes();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A missing key yields "" from getString, which fails to parse and returns -1, so that result
	 * cannot be told apart from a stored -1.
	 */
	public static int getInt(String key) {

		try {
			return Integer.parseInt(getString(key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Unlike the one-argument form, any failure, including a null key, returns defString without
	 * printing anything.
	 */
	public static String getString(String key, String defString) {
		ResourceBundle resources = loadProperties(config);
		try {
			return resources.getString(key).trim();
		} catch (Exception e) {
			return defString;
		}
	}

	public static String[] getStringArray(String key) {
		ResourceBundle resources = loadProperties(config);

		try {
			return resources.getStringArray(key);
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * The value is parsed without trimming, so surrounding spaces make the parse fail and return
	 * defInt.
	 */
	public static int getInt(String key, int defInt) {
		ResourceBundle resources = loadProperties(config);

		try {

			return Integer.parseInt(resources.getString(key));
		} catch (Exception e) {
			return defInt;
		}
	}

	public static long getLong(String key, long defLong) {
		ResourceBundle resources = loadProperties(config);

		try {

			return Long.parseLong(resources.getString(key));
		} catch (Exception e) {
			return defLong;
		}
	}

	public static float getFloat(String key, float defFloat) {
		ResourceBundle resources = loadProperties(config);

		try {

			return Float.parseFloat(resources.getString(key));
		} catch (Exception e) {
			return defFloat;
		}
	}

	public static double getDouble(String key, double defDouble) {
		ResourceBundle resources = loadProperties(config);

		try {

			return Double.parseDouble(resources.getString(key));
		} catch (Exception e) {
			return defDouble;
		}
	}

	/**
	 * True for Y in either case; a missing DEBUG key gives an empty string and so false.
	 */
	public static boolean IsDebug() {
		if ("Y".equalsIgnoreCase(getString("DEBUG")))
			return true;

		return false;
	}

	public static int getPerPageDisplayCounts()
	{
		// Returns 10 when the key is missing or not an integer.
		return getInt("PerPageDisplayCounts", 10);
	}
	
	public static void main(String[] args) {
		System.out.println(PropertiesUtil.getString("LogPath"));
	}
}
