/*
 * Checks AppLogger's file output through the folders that hold LogFiles' current log and error
 * files. Debug and error lines must reach the log folder, error lines must also reach the error
 * folder, and switching off FILE logging must keep lines out. Lines reach disk asynchronously, so
 * the tests poll with waitFor or sleep before reading.
 */
package org.ixvarex.env.app.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    /**
     * The logger keeps the folder of the first app in the JVM: an earlier test's app may have left
     * today's files there, so they are removed and the folders are read from where it writes.
     */
    @Before
    public void clearLogs() {
        Context ctx = RuntimeEnvironment.getApplication();
        for (File dir : new File[] { logDir(ctx), errDir(ctx) }) {
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    /**
     * The folder is taken from the current file rather than a fixed path, so it follows wherever
     * the logger actually writes.
     */
    private static File logDir(Context ctx) {
        return LogFiles.getCurrentLogFile(ctx).getParentFile();
    }

    private static File errDir(Context ctx) {
        return LogFiles.getCurrentErrFile(ctx).getParentFile();
    }

    @After
    public void tearDown() {
        AppLogger.restoreDefaultHandler();
    }

    /**
     * Concatenates every file of the folder in listFiles order. A missing or empty folder gives
     * "".
     */
    private static String readDir(File dir) throws Exception {
        StringBuilder sb = new StringBuilder();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                sb.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            }
        }
        return sb.toString();
    }

    /**
     * Rereads the folder every 50 ms until text appears or 5 s pass. The last content is returned
     * either way, so the caller's assertion reports the failure.
     */
    private static String waitFor(File dir, String text) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        String content = readDir(dir);
        while (!content.contains(text) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            content = readDir(dir);
        }
        return content;
    }

    @Test
    public void debugGoesToTheLogFileAndErrorAlsoToTheErrLog() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AppLogger.init(ctx);
        AppLogger.debug("T", "plain-debug-line");
        AppLogger.error("T", "bad-error-line");

        // The error line was logged after the debug line, so once it appears the debug line is
        // expected to be there as well.
        String log = waitFor(logDir(ctx), "bad-error-line");
        assertTrue(log.contains("plain-debug-line"));
        assertTrue(log.contains("T DEBUG] plain-debug-line"));
        assertTrue(log.contains("#-------system info-------"));
        File current = LogFiles.getCurrentLogFile(ctx);
        // The current log file's name is expected to end in "_00.txt".
        assertTrue(current.getName().endsWith("_00.txt"));

        String err = waitFor(errDir(ctx), "bad-error-line");
        assertTrue(err.contains("T ERROR] bad-error-line"));
        // The error folder must hold only error-level lines.
        assertFalse(err.contains("plain-debug-line"));
    }

    @Test
    public void disabledFileLoggingWritesNothing() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AppLogger.init(ctx);
        AppLogger.setLogTypeEnabled(LogType.FILE, false);
        try {
            AppLogger.info("T", "muted-line");
            AppLogger.info("T", "marker-after");
            assertFalse(AppLogger.isLogTypeEnabled(LogType.FILE));
            // When nothing should appear there is nothing to wait for, so a fixed sleep gives a
            // background writer time to act.
            Thread.sleep(400);
            assertFalse(readDir(logDir(ctx)).contains("muted-line"));
        } finally {
            // Re-enabled in finally because the flag is set through a static call and would
            // otherwise stay off for later tests.
            AppLogger.setLogTypeEnabled(LogType.FILE, true);
        }
    }
}
