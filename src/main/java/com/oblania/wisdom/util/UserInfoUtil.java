/*
 * Ignores the context it is given, so callers must handle a missing user.
 */
package com.oblania.wisdom.util;

import android.content.Context;

import com.oblania.wisdom.bean.UserBean;

public class UserInfoUtil {
	
	
	/**
	 * 获取 user信息，目前始终返回 null
	 */
	public static UserBean getUserInfo(Context context){
		return null;
	}
}
