/*
 * Turns server JSON replies into beans. Each method reads the top-level "data" entry as a string,
 * returns null when it is empty or the text "null", and otherwise parses that string again as an
 * object. getString throws JSONException for any missing key, and the exception reaches the caller
 * through throws Exception.
 */
package com.oblania.wisdom.util;

import com.oblania.wisdom.bean.PayBean;
import com.oblania.wisdom.bean.VideoBean;

import org.json.JSONObject;

public class JsonUtils {

	/**
	 * 解析视频 详情 数据
	 * @param jsonData
	 * @return
	 * @throws Exception
	 */
	public static VideoBean getVideoData(String jsonData) throws Exception{
		VideoBean videoBean = null;
		
		// getString on an object value returns its JSON text, which is parsed again at the next
		// step.
		String data = new JSONObject(jsonData).getString("data");
		// The "null" test covers a JSON null, which getString turns into the text "null".
		if (data != null && !data.equals("") && !data.equals("null")) {
			videoBean = new VideoBean();
			JSONObject obj1 = new JSONObject(data);
			// Every field is required; a reply lacking any one of these keys throws instead of
			// returning a partly filled bean.
			videoBean.summary = obj1.getString("summary");
			videoBean.logo = obj1.getString("logo");
			videoBean.is_delete = obj1.getString("is_delete");
			videoBean.type = obj1.getString("type");
			videoBean.url = obj1.getString("url");
			videoBean.id = obj1.getString("id");
			videoBean.is_show = obj1.getString("is_show");
			videoBean.order_index = obj1.getString("order_index");
			videoBean.download_url = obj1.getString("download_url");
			videoBean.name = obj1.getString("name");
			videoBean.video_length = obj1.getString("video_length");
			videoBean.create_time = obj1.getString("create_time");
			videoBean.lesson_id = obj1.getString("lesson_id");
			videoBean.time_long = obj1.getString("time_long");
			videoBean.parent_id = obj1.getString("parent_id");
			videoBean.is_free = obj1.getString("is_free");
		}
		return videoBean;
	}
	
	
	
	/**
	 * 解析视频 支付 数据
	 * @param jsonData
	 * @return
	 * @throws Exception
	 */
	public static PayBean getPayData(String jsonData) throws Exception{
		PayBean payBean = null;
		
		String data = new JSONObject(jsonData).getString("data");
		if (data != null && !data.equals("") && !data.equals("null")) {
			payBean = new PayBean();
			JSONObject obj1 = new JSONObject(data);
			payBean.body = obj1.getString("body");
			// The amount is fixed here rather than taken from the reply.
			payBean.total_fee = "0.01"; //自定义的支付金额
			payBean.subject = obj1.getString("subject");
			payBean.out_trade_no = obj1.getString("out_trade_no");
			// partner, notify_url and seller_id are constants, not values from the reply; only
			// body, subject and out_trade_no come from data.
			payBean.partner = "YOUR_PARTNER_ID";
			payBean.notify_url = "http://203.0.113.10:8080/onlineEduFront/repay/zhifubaopaybacks";
			payBean.seller_id = "seller@shop.example";
			
		}
		return payBean;
	}
}
