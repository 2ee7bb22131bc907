/*
 * Holds a context for calls from WebView scripts; openImage receives a string and ignores it.
 */
package com.oblania.wisdom.impl;

import android.content.Context;

/**
 * 供 WebView 中 JS 调用的接口
 */
public class JavascriptInterfaces {
	
	private Context context;
	
	public JavascriptInterfaces(Context context) {
		this.context = context;
	}
	
	public void openImage(String img) {
	} 
}
