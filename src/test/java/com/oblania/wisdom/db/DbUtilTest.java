/*
 * Exercises the download-record store with two users sharing one video URL: saving, updating an
 * existing row, updating a missing row, reading back in insertion order, and deleting by URL and
 * user. Every step checks that the other user's row is left alone.
 */
package com.oblania.wisdom.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.oblania.wisdom.Screen;
import com.oblania.wisdom.bean.DownloadBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUtilTest {

    @Test
    public void savesReadsPerUserUpsertsAndDeletes() {
        Context context = RuntimeEnvironment.getApplication();
        DbUtil.saveDownLoadData(context, Screen.record("http://a/1.mp4", "u", "2"));
        DbUtil.saveDownLoadData(context, Screen.record("http://a/1.mp4", "other", "2"));

        DownloadBean finished = Screen.record("http://a/1.mp4", "u", "3");
        finished.videoPath = "1.mp4";
        // Same URL and user as the first save, so this rewrites that row's state and path in place
        // instead of adding a row.
        DbUtil.updateDownLoadData(context, finished, finished.videoUrl, "u");
        // No row matches this URL yet, and the list below has two rows, so an update with no match
        // inserts one.
        DbUtil.updateDownLoadData(context, Screen.record("http://a/2.mp4", "u", "1"), "http://a/2.mp4", "u");

        List<DownloadBean> list = DbUtil.getDownLoadData(context, "u");
        assertEquals(2, list.size());
        // Order follows insertion: the updated first record is still at index 0.
        assertEquals("3", list.get(0).downStat);
        assertEquals("1.mp4", list.get(0).videoPath);
        assertEquals("http://a/2.mp4", list.get(1).videoUrl);
        // The other user's copy of the same URL still has state 2, so updates match on user as
        // well as URL.
        assertEquals("2", DbUtil.getDownLoadData(context, "other").get(0).downStat);

        // Deletion is also per user: the other user keeps its one row.
        DbUtil.delDownLoadData(context, "http://a/1.mp4", "u");
        list = DbUtil.getDownLoadData(context, "u");
        assertEquals(1, list.size());
        assertEquals("http://a/2.mp4", list.get(0).videoUrl);
        assertEquals(1, DbUtil.getDownLoadData(context, "other").size());
    }
}
