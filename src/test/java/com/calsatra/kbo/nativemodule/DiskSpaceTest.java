/*
 * Checks under Robolectric that DiskSpace reports the external volume for true and the root volume
 * for false, in bytes, except busySpace.
 */
package com.calsatra.kbo.nativemodule;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DiskSpaceTest {
    @Test
    public void reportsTheChosenVolume() {
        // Free (30000) differs from available (20000), so busy uses free: 100000 - 30000 = 70000
        // blocks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 30000, 20000);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 5000, 1000, 1000);

        assertEquals(100000L * ShadowStatFs.BLOCK_SIZE, DiskSpace.totalSpace(true));
        assertEquals(20000L * ShadowStatFs.BLOCK_SIZE, DiskSpace.availableSpace(true));
        // used blocks (total - free) in MiB
        assertEquals((int) (70000L * ShadowStatFs.BLOCK_SIZE / (1024 * 1024)), DiskSpace.busySpace(true));
        assertEquals(5000L * ShadowStatFs.BLOCK_SIZE, DiskSpace.totalSpace(false));
    }
}
