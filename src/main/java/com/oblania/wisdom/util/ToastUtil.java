package com.oblania.wisdom.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息, duration 为 Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
 */
public class ToastUtil {

	/**
	 * Toast needs a thread with a Looper, normally the main thread.
	 */
	public static void showToast(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}
}
