/*
 * Tests FileDownloader against local servers. An HttpServer serves a fixed 20000-byte body and
 * answers a "bytes=from-to" Range header with a 206 carrying just that slice. One test downloads
 * in parts and checks the file and its progress reports. Another lets the server vanish after its
 * first reply, then cancels and checks that the workers end. A third checks that a URL without a
 * scheme is reported during start().
 */
package org.ixvarex.network.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private HttpServer server;
    private final byte[] body = new byte[20000];

    @Before
    public void setUp() throws Exception {
        // Each byte is i*31 truncated to a byte, so a slice written at the wrong offset
        // mismatches, unless the shift is a multiple of 256.
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f.bin", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = 0, to = body.length - 1, code = 200;
            if (range != null) {
                // Both ends are required and inclusive: "bytes=0-6665" gives from 0, to 6665, 6666
                // bytes.
                String[] p = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(p[0]);
                to = Integer.parseInt(p[1]);
                code = 206;
            }
            // The length is to - from + 1 because Range ends are inclusive; with no header, the
            // full 20000 bytes go out under a 200.
            ex.sendResponseHeaders(code, to - from + 1);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body, from, to - from + 1);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadsInRangesAndReportsProgress() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File out = new File(dir, "dl/f.bin");
        // Registers fake StatFs figures for the target directory path, so a free-space query there
        // has numbers to return.
        ShadowStatFs.registerStats(out.getParentFile().getAbsolutePath() + "/", 1000, 1000, 1000);
        FileDownloader d = new FileDownloader("http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin",
                out.getAbsolutePath(), 3);
        final List<Integer> progress = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch done = new CountDownLatch(1);
        // Single-slot arrays let the anonymous listener hand values out. The latch is counted down
        // on error as well, so a failure ends the wait, and its text shows up in the path
        // assertion.
        final String[] result = new String[1];
        d.setListener(new DownloadListener() {
            public void onCancel() { }
            public void onProgress(int downloaded, int total) { progress.add(downloaded); }
            public void onError(String error) { result[0] = "error:" + error; done.countDown(); }
            public void onComplete(String path) { result[0] = path; done.countDown(); }
        });
        d.start();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(out.getAbsolutePath(), result[0]);
        assertArrayEquals(body, Files.readAllBytes(out.toPath()));
        // There must be more than one report, and the last must equal the full 20000 bytes.
        assertTrue(progress.size() > 1);
        assertEquals(body.length, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void aCancelStopsWorkersWhoseServerIsGone() throws Exception {
        // Answers the length request, then goes away: every range request is refused.
        ServerSocket once = new ServerSocket(0);
        // The accept below gives up after 10 s, so the test cannot hang if no connection arrives.
        once.setSoTimeout(10000);
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone/f.bin");
        ShadowStatFs.registerStats(out.getParentFile().getAbsolutePath() + "/", 1000, 1000, 1000);
        FileDownloader d = new FileDownloader("http://127.0.0.1:" + once.getLocalPort() + "/f.bin", out.getAbsolutePath(), 2);
        d.start();
        try (Socket s = once.accept()) {
            // Sends only headers with a Content-Length of 2000 and no body, and the close
            // afterwards means later connections to this port fail.
            s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2000\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
        }
        once.close();
        // Polls for up to 10 s until the threads array exists and its slot 1 is filled, before
        // cancelling.
        long end = System.currentTimeMillis() + 10000;
        while ((d.threads == null || d.threads[1] == null) && System.currentTimeMillis() < end) Thread.sleep(20);
        d.cancel();
        // Each worker must be finished within 5 s of the cancel.
        for (Thread t : d.threads) {
            t.join(5000);
            assertFalse(t.isAlive());
        }
    }

    @Test
    public void badUrlIsReportedAtOnce() {
        final String[] error = new String[1];
        FileDownloader d = new FileDownloader("no-scheme", "/tmp/x.bin");
        d.setListener(new DownloadListener() {
            public void onCancel() { }
            public void onProgress(int downloaded, int total) { }
            public void onError(String e) { error[0] = e; }
            public void onComplete(String path) { }
        });
        d.start();
        // No waiting is done, so the error must be delivered synchronously inside start().
        assertEquals("url不合法", error[0]);
    }
}
