package com.oblania.wisdom.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 调用系统播放器播放本地视频
 */
public class VideoPlayUtil {

	public static void playVideo(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
		context.startActivity(intent);
	}
}
