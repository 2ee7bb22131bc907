/*
 * Seeds one finished record (state 3) and one unfinished record (state 2) for user u and checks
 * that each lands on its own tab. Clicking the unfinished row only shows a toast refusing
 * playback; the finished tab labels its row as done, and clicking it starts a view intent for the
 * stored file under the video folder.
 */
package com.oblania.wisdom.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.oblania.wisdom.R;
import com.oblania.wisdom.Screen;
import com.oblania.wisdom.activity.OfflineDownloadActivity;
import com.oblania.wisdom.bean.Configs;
import com.oblania.wisdom.bean.DownloadBean;
import com.oblania.wisdom.db.DbUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AlreadyDownloadFragmentTest {

    @Test
    public void listsFinishedRecordsAndPlaysThem() throws Exception {
        // Loopback port 1 is not expected to be listening, so no download for these records can
        // succeed.
        DownloadBean finished = Screen.record("http://127.0.0.1:1/done.mp4", "u", "3");
        finished.videoPath = "done.mp4";
        DbUtil.saveDownLoadData(RuntimeEnvironment.getApplication(), finished);
        DbUtil.saveDownLoadData(RuntimeEnvironment.getApplication(), Screen.record("http://127.0.0.1:1/part.mp4", "u", "2"));
        OfflineDownloadActivity activity = Screen.open(null, "u");

        // Only the state-2 record is in the downloading list, and a click on it only shows the
        // toast.
        Screen.list(activity, R.id.downloading_fragment_listView, 1).getChildAt(0).performClick();
        assertEquals("下载未完成，咱不能播放", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.offline_download_activity_rela2).performClick();
        ListView listView = Screen.list(activity, R.id.already_download_fragment_listView, 1);
        // The finished row reuses the downloading row layout, with the speed field holding the
        // done label.
        assertEquals("已完成", ((TextView) listView.getChildAt(0).findViewById(R.id.downloading_list_item_speed)).getText());
        listView.getChildAt(0).performClick();
        // Robolectric records the started intent instead of launching a player.
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        // The record's videoPath is a bare file name, joined to the video folder to form the
        // played file URI.
        assertEquals(Uri.fromFile(new File(Configs.VIDEO_FILE_PATH + "done.mp4")), played.getData());
        assertEquals("video/*", played.getType());
    }
}
