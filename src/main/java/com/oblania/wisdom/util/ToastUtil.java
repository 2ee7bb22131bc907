package com.oblania.wisdom.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息, duration 0 为短提示
 */
public class ToastUtil {

	public static void showToast(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}
}
