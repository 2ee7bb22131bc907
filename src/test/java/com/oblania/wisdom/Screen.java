/*
 * Test helpers that start OfflineDownloadActivity through Robolectric with the launcher intent
 * plus extras, build download records, and poll the main looper until a condition holds. Each poll
 * first runs the work queued on the main thread, so results that background threads post there
 * become visible to the test before it checks.
 */
package com.oblania.wisdom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.oblania.wisdom.activity.OfflineDownloadActivity;
import com.oblania.wisdom.bean.DownloadBean;
import com.oblania.wisdom.bean.VideoBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Opens the screen as the launcher would, and waits on the main looper.
 */
public class Screen {

    /**
     * Either argument may be null; the extras are still put, and setup() takes the activity
     * through create, start and resume before it is returned.
     */
    public static OfflineDownloadActivity open(VideoBean bean, String userid) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.oblania.wisdom");
        intent.putExtra("bean", bean).putExtra("userid", userid);
        return Robolectric.buildActivity(OfflineDownloadActivity.class, intent).setup().get();
    }

    /**
     * Sizes are strings as the table stores them; current 1.00 of total 2.00 is what the
     * downloading tests read back as progress 50.
     */
    public static DownloadBean record(String videoUrl, String userid, String downStat) {
        DownloadBean bean = new DownloadBean();
        bean.videoUrl = videoUrl;
        bean.userid = userid;
        bean.downStat = downStat;
        bean.currSize = "1.00";
        bean.totalSize = "2.00";
        return bean;
    }

    public static ListView list(OfflineDownloadActivity activity, int id, int rows) throws Exception {
        // Counts the child views the list has drawn, not its adapter items, so the rows must be
        // laid out as well as loaded.
        waitFor(() -> activity.findViewById(id) != null && ((ListView) activity.findViewById(id)).getChildCount() == rows);
        return activity.findViewById(id);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything queued on the main looper, including callbacks posted from download
            // and image threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Fails after about ten seconds; the 10 ms sleep gives background threads time to
            // progress between checks.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
