/*
 * A ProgressBar subclass that adds nothing; its only constructor is the one layout inflation
 * calls.
 */
package com.oblania.wisdom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条, 0 到 100
 */
public class SeekBarView extends ProgressBar {

	public SeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
