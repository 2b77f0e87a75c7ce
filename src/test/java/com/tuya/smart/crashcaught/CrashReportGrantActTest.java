/*
 * Drives the crash-report consent screen under Robolectric. Each test writes report files into the
 * uploader's crash directory, then either taps confirm or presses back. It then checks what
 * CrashCollectionService received, which files are left on disk, and whether the activity
 * finishes.
 */
package com.tuya.smart.crashcaught;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tuya.smart.android.crash.CrashCollectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import unnamed.CrashReportUploader;

@RunWith(RobolectricTestRunner.class)
public class CrashReportGrantActTest {

    @Test
    public void confirmSendsEveryStoredReportOnceAndGoesBack() throws Exception {
        CrashReportGrantAct activity = Robolectric.buildActivity(CrashReportGrantAct.class).setup().get();
        File dir = CrashReportUploader.getCrashDir(activity);
        // The reports are written after setup, so the screen must read the directory when confirm
        // is tapped, not when it is created.
        dir.mkdirs();
        for (String name : new String[]{"crash-1.log", "crash-2.log"}) {
            try (FileWriter writer = new FileWriter(new File(dir, name))) {
                writer.write("trace of " + name);
            }
        }
        // Counting from the current size keeps the check independent of reports received earlier
        // in the run.
        int before = CrashCollectionService.getReceived().size();

        activity.findViewById(R.id.confirm).performClick();
        // After 1000 ms nothing may have been sent yet, so sending is held back on the main looper
        // past that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(before, CrashCollectionService.getReceived().size());
        // 600 ms more, 1600 ms in all, must be enough for both reports to go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(before + 2, CrashCollectionService.getReceived().size());
        assertTrue(CrashCollectionService.getReceived().contains("trace of crash-1.log"));
        assertTrue(CrashCollectionService.getReceived().contains("trace of crash-2.log"));
        // Each report that was sent is deleted from the directory.
        assertEquals(0, dir.list().length);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressCancelsAndSendsNothing() throws Exception {
        CrashReportGrantAct activity = Robolectric.buildActivity(CrashReportGrantAct.class).setup().get();
        File dir = CrashReportUploader.getCrashDir(activity);
        dir.mkdirs();
        // An empty file is enough here; only its presence is checked.
        new File(dir, "crash-3.log").createNewFile();
        int before = CrashCollectionService.getReceived().size();

        activity.onBackPressed();
        // Two seconds outlasts the 1.6 s the confirm path needed, so a send on cancel would show
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(before, CrashCollectionService.getReceived().size());
        assertEquals(1, dir.list().length);
    }
}
