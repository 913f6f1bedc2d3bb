/*
 * Checks that launching Main replaces the default uncaught-exception handler with CrashHandler. It
 * then checks that an exception thrown on another thread is logged, reported and ends the process.
 * The report may finish after the crashing thread has ended, so the test waits on the log rather
 * than on the thread. It then checks the log order and Robolectric's record of the kill.
 */
package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Process;
import android.util.Log;

import com.dradevik.skins.superhero.activities.Main;
import com.dradevik.skins.superhero.config.CrashHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Main installs CrashHandler. Robolectric's ShadowProcess records killProcess instead of
 * ending the JVM; the handler Main put in place is removed after the test.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /**
     * Captured when the test instance is created, before Main runs, so the After method can put
     * back whatever handler was in place.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void uncaughtExceptionIsReportedThenTheProcessEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before Main is built so that its setup runs with it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(Main.class).setup();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // The exception is thrown on a separate thread so that it reaches the default handler
        // instead of failing the test thread.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        String tag = app.getPackageName();
        // Polls up to 200 times at 50 ms, about ten seconds, until the package-tagged log holds
        // two entries.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag(tag).size() < 2; i++) Thread.sleep(50);

        assertEquals("try to launch it ->", ShadowLog.getLogsForTag("CrashReportHandler").get(0).msg);
        // The POST to the report host failed and was logged; Log.getStackTraceString prints ""
        // for an UnknownHostException.
        ShadowLog.LogItem failure = ShadowLog.getLogsForTag(tag).get(0);
        assertEquals(Log.ERROR, failure.type);
        assertEquals("", failure.msg);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The second package-tagged entry is the thrown exception's trace, so the first error
        // entry is the failed report and not the crash itself.
        assertTrue(ShadowLog.getLogsForTag(tag).get(1).msg.startsWith("java.lang.IllegalStateException: boom"));
    }
}
