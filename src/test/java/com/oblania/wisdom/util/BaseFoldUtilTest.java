/*
 * Checks that getSdcardFold returns the wisdom subfolder of external storage and creates it when
 * storage is mounted, and returns null when it is unmounted; Robolectric's shadow sets the storage
 * state for each case.
 */
package com.oblania.wisdom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BaseFoldUtilTest {

    @Test
    public void makesFoldOnlyWhenMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String fold = BaseFoldUtil.getSdcardFold("video");
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wisdom/video", fold);
        assertTrue(new File(fold).isDirectory());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The folder made above already exists, yet null comes back, so the mount state is checked
        // before the folder.
        assertNull(BaseFoldUtil.getSdcardFold("video"));
    }
}
