/*
 * Builds the path externalRoot/wisdom/fold and creates the folders if they are missing. Returns
 * null when external storage is not mounted or the directory lookup throws.
 */
package com.oblania.wisdom.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 所有文件路径 父目录
 */
public class BaseFoldUtil {
	/**
	 * Ends with a separator, so fold is appended directly; "video" yields root/wisdom/video.
	 */
	public static String baseFold = "wisdom"+ java.io.File.separator;

	/**
	 * 根据名称 设置Sdcard 目录地址
	 * 
	 * @param fold
	 *            wisdom 目录下 文件名称
	 * @return
	 */
	public static String getSdcardFold(String fold) {
		String sdStateString = Environment.getExternalStorageState();
		String sdcard_path = null;
		// Any state other than mounted leaves sdcard_path null, which leads to the null return
		// below.
		if (sdStateString.equals(Environment.MEDIA_MOUNTED)) {
			try {
				File SDFile = Environment.getExternalStorageDirectory();
				sdcard_path = SDFile.getAbsolutePath()+ java.io.File.separator+ baseFold+fold;
			} catch (Exception e) {
				Log.e("Sdard_error", e.toString());
				return null;
			}
		}
		Log.e("Sdard_error", "=====");
		if (sdcard_path == null) {
			return null;
		}
		File folder = new File(sdcard_path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return sdcard_path;
	}
}
