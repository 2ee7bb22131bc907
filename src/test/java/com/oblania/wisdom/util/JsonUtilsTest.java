/*
 * Checks the JSON parsers. A video object must carry all sixteen listed keys under data, and data
 * given as an empty string or null yields null. Pay data keeps the body, subject and trade number
 * it is sent, but the fee, partner, notify URL and seller come from fixed values, not from the
 * JSON.
 */
package com.oblania.wisdom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.oblania.wisdom.bean.PayBean;
import com.oblania.wisdom.bean.VideoBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    /**
     * Every key the video parser reads; their order matters because video(n) keeps only the first
     * n.
     */
    static final String[] VIDEO_KEYS = {"summary", "logo", "is_delete", "type", "url", "id", "is_show", "order_index",
            "download_url", "name", "video_length", "create_time", "lesson_id", "time_long", "parent_id", "is_free"};

    /**
     * Puts the first keys entries under data, each value being its key plus -value; video(2) gives
     * only summary and logo.
     */
    static String video(int keys) throws JSONException {
        JSONObject data = new JSONObject();
        for (int i = 0; i < keys; i++) {
            data.put(VIDEO_KEYS[i], VIDEO_KEYS[i] + "-value");
        }
        return new JSONObject().put("data", data).toString();
    }

    @Test
    public void readsVideoDataOrNull() throws Exception {
        VideoBean bean = JsonUtils.getVideoData(video(VIDEO_KEYS.length));
        assertEquals("download_url-value", bean.download_url);
        assertEquals("logo-value", bean.logo);
        assertEquals("is_free-value", bean.is_free);
        // Both a string and a JSON null in place of the object give null instead of an exception.
        assertNull(JsonUtils.getVideoData("{\"data\":\"\"}"));
        assertNull(JsonUtils.getVideoData("{\"data\":null}"));
    }

    @Test(expected = JSONException.class)
    public void missingVideoKeyThrows() throws Exception {
        // Dropping the last key, is_free, makes parsing throw, so none of the keys is optional.
        JsonUtils.getVideoData(video(VIDEO_KEYS.length - 1));
    }

    @Test
    public void readsPayDataWithLocalFields() throws Exception {
        PayBean bean = JsonUtils.getPayData(
                "{\"data\":{\"body\":\"b\",\"subject\":\"s\",\"out_trade_no\":\"42\",\"total_fee\":\"99\"}}");
        assertEquals("b", bean.body);
        assertEquals("s", bean.subject);
        assertEquals("42", bean.out_trade_no);
        // 99 is sent and 0.01 comes back, so the fee is fixed by the parser.
        assertEquals("0.01", bean.total_fee);
        assertEquals("YOUR_PARTNER_ID", bean.partner);
        assertEquals("http://203.0.113.10:8080/onlineEduFront/repay/zhifubaopaybacks", bean.notify_url);
        assertEquals("seller@shop.example", bean.seller_id);
    }
}
