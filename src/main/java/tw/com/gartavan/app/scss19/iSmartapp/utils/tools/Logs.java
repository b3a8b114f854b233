package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import android.util.Log;

public class Logs {

	/**
	 * 切割 Log
	 *
	 * @param tag
	 *            Log Tag
	 * @param msg
	 *            要印出的訊息
	 */
	public static void d(String tag, String msg) {
		int sepLimit = 2000;
		for (int i = 0; i <= msg.length() / sepLimit; i++) {
			int start = i * sepLimit;
			int end = (i + 1) * sepLimit;
			Log.d(tag, msg.substring(start, end > msg.length() ? msg.length()
					: end));
		}
	}

	/**
	 * 切割 Log
	 *
	 * @param tag
	 *            Log Tag
	 * @param msg
	 *            要印出的訊息
	 */
	public static void e(String tag, String msg) {
		int sepLimit = 2000;
		for (int i = 0; i <= msg.length() / sepLimit; i++) {
			int start = i * sepLimit;
			int end = (i + 1) * sepLimit;
			Log.e(tag, msg.substring(start, end > msg.length() ? msg.length()
					: end));
		}
	}
}
