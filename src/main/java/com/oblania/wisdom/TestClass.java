/*
 * Runs string-slicing checks from main. It strips a JSONP-style wrapper down to the inner JSON,
 * takes the file name after the last slash of a video URL, and extracts the stuId value from a
 * query string, printing only that last value.
 */
package com.oblania.wisdom;

import com.oblania.wisdom.util.SysPrintUtil;

public class TestClass {
	public static void main(String[] args) {
		String res = "null({\"data\":{\"summary\":\"<p>撒旦法撒旦法</p>\",\"lesson_method\":\"在线学习\",\"recommend_level\":1,\"student_price\":null,\"tag\":\"\",\"is_delete\":false,\"link_status\":0,\"type\":29,\"collection_num\":0,\"id\":63,\"title\":\"\",\"name\":\"多福多寿士大夫士大夫的撒发生大法师\",\"user_id\":\"402880f24ea3e9bb014ea43425370000\",\"logo\":\"/fileUploadController/down?fileId=339\",\"lesson_person\":\"农业合作社\",\"lesson_target\":\"的飞洒\",\"url\":\"16092504232103659453\",\"is_show\":true,\"price\":null,\"order_index\":null,\"click_num\":59,\"create_time\":\"2016-01-18 15:06:13\",\"comment_num\":0,\"is_recommend\":true,\"day\":null,\"is_free\":true},\"code\":1,\"message\":\"成功！\"})";
		// Keeps the text between the first "(" and the last ")", so parentheses inside the JSON
		// stay intact.
		String json =res.substring(res.indexOf("(") + 1,
				res.lastIndexOf(")"));
		String videoUrl = "http://vod.example/VOD_APP_ID_38c68fb6be8811e59619db87d5e2ef92.f0.mp4";
		String fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1,videoUrl.length());
		String str = "stuId=21&price=123&type=2";
		// Adds 6, the length of "stuId=", to skip the key; for "stuId=21&price=123&type=2" this
		// yields "21".
		String stuId = str.substring(str.lastIndexOf("stuId=") + 6,
				str.lastIndexOf("&price"));
		SysPrintUtil.pt("", stuId);
	}
}
