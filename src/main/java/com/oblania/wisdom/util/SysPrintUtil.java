/*
 * Prints tag and message to standard output, joined with no separator.
 */
package com.oblania.wisdom.util;

/**
 * 控制台打印 tag 和信息
 */
public class SysPrintUtil {

	public static void pt(String tag, String msg) {
		System.out.println(tag + msg);
	}
}
