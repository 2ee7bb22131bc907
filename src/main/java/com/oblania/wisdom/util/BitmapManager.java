/*
 * Loads an image from a URL into an ImageView: the default resource shows at once, a new thread
 * fetches the bytes, and the bitmap is posted back to run on the view's thread. When isSave is
 * set, the bytes are also written to a file under the image folder named by the URL's hash code,
 * and later calls with isSave read that file instead of the network.
 */
package com.oblania.wisdom.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.oblania.wisdom.bean.Configs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片加载: 先显示默认图, 子线程取图后在主线程显示; isSave 时图片存入 Configs.IMG_FILE_PATH, 下次从本地读取
 */
public enum BitmapManager {
	INSTANCE;

	public void loadBitmap(final String url, final ImageView imageView, int defaultRes, final boolean isSave) {
		imageView.setImageResource(defaultRes);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url, isSave);
				// A failed load gives null, so the default image stays in place.
				if (bitmap != null) {
					imageView.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		}).start();
	}

	private Bitmap getBitmap(String url, boolean isSave) {
		// The name is only url.hashCode(), so two URLs with the same hash share one cache file.
		File file = new File(Configs.IMG_FILE_PATH + url.hashCode());
		if (isSave && file.exists()) {
			return BitmapFactory.decodeFile(file.getPath());
		}
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				data.write(buffer, 0, len);
			}
			in.close();
			// The cache is written before decoding, so bytes that turn out not to be an image are
			// still saved.
			if (isSave) {
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				data.writeTo(out);
				out.close();
			}
			return BitmapFactory.decodeByteArray(data.toByteArray(), 0, data.size());
		} catch (Exception e) {
			// Any exception, network or file, is only printed and gives null; the caller is never
			// told.
			SysPrintUtil.pt("图片加载异常", e.toString());
			return null;
		}
	}
}
