/*
 * Checks tab switching on the offline download screen opened with no video and no user. It starts
 * on the downloading tab; a click on the second header shows the finished list and moves the blue
 * text and underline to that tab, and a click on the first header shows the same downloading
 * fragment instance again.
 */
package com.oblania.wisdom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblania.wisdom.R;
import com.oblania.wisdom.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadActivityTest {

    @Test
    public void opensOnDownloadingTabAndSwapsTabs() throws Exception {
        // Both extras are null, so no video is passed in and both lists are expected to stay
        // empty.
        OfflineDownloadActivity activity = Screen.open(null, null);
        Screen.list(activity, R.id.downloading_fragment_listView, 0);
        // Kept to show later that switching back reuses this instance rather than making a new
        // one.
        Fragment downloading = activity.getSupportFragmentManager().findFragmentById(R.id.offline_download_activity_frag);
        assertTrue(downloading.getView().isShown());

        activity.findViewById(R.id.offline_download_activity_rela2).performClick();
        Screen.list(activity, R.id.already_download_fragment_listView, 0);
        // The selected tab gets blue text and a blue line; the other gets gray1 text and a gray
        // line.
        int blue = activity.getResources().getColor(R.color.blue);
        assertEquals(activity.getResources().getColor(R.color.gray1),
                ((TextView) activity.findViewById(R.id.offline_download_activity_text1)).getCurrentTextColor());
        assertEquals(blue, ((TextView) activity.findViewById(R.id.offline_download_activity_text2)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.gray),
                ((ColorDrawable) activity.findViewById(R.id.offline_download_activity_line1).getBackground()).getColor());
        assertEquals(blue, ((ColorDrawable) activity.findViewById(R.id.offline_download_activity_line2).getBackground()).getColor());
        // The fragment still has its view, it is just not shown, so switching hides rather than
        // destroys it.
        assertFalse(downloading.getView().isShown());
        assertTrue(activity.findViewById(R.id.already_download_fragment_listView).isShown());

        activity.findViewById(R.id.offline_download_activity_rela1).performClick();
        Screen.list(activity, R.id.downloading_fragment_listView, 0);
        assertTrue(downloading.getView().isShown());
        // Two children means both fragments' views stay in the container, switched by visibility
        // instead of being replaced.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.offline_download_activity_frag)).getChildCount());
    }
}
