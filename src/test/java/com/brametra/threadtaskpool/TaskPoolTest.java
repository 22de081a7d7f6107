/*
 * Checks the dependency-ordered TaskPool and the single-name ThreadTaskPool. Every action built by
 * action() appends its name to the shared order list when it succeeds, so tests can read the run
 * order afterwards. pool() builds the same three-task graph for the first two tests and counts
 * finish callbacks through a latch. The tests expect a task to run only after its prerequisites,
 * failed actions to be retried until they succeed, one finish callback, dispatch to wait for a
 * network, and a name to be free again once an action threw.
 */
package com.brametra.threadtaskpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TaskPoolTest {
    /**
     * Synchronized because the actions finish on pool threads while the test thread reads the
     * list.
     */
    private final List<String> order = Collections.synchronizedList(new ArrayList<String>());

    private TaskAction action(final String name, final int failures) {
        final AtomicInteger left = new AtomicInteger(failures);
        return new TaskAction() {
            @Override
            public ResultType perform() {
                // getAndDecrement makes the first `failures` calls fail: with 2, the calls see 2
                // and 1 and return RET_FAILED, and the third sees 0 and succeeds. The name is
                // recorded only on success.
                if (left.getAndDecrement() > 0) return ResultType.RET_FAILED;
                order.add(name);
                return ResultType.RET_SUCCESS;
            }
        };
    }

    private TaskPool pool(final CountDownLatch finished, final AtomicInteger calls) {
        TaskPool pool = new TaskPool(RuntimeEnvironment.getApplication());
        pool.setFinishCallback(new ScrapRefreshable() {
            @Override
            public void refresh() {
                calls.incrementAndGet();
                finished.countDown();
            }
        });
        // rooms fails twice before it succeeds, so the pool must retry it before init can become
        // runnable.
        pool.addTask("rooms", action("rooms", 2), null, true);
        pool.addTask("scenes", action("scenes", 0), null, true);
        pool.addTask("init", action("init", 0), new String[]{"rooms", "scenes"}, false);
        return pool;
    }

    @Test
    public void runsTasksAfterTheirPrerequisitesAndCallsBackOnce() throws Exception {
        CountDownLatch finished = new CountDownLatch(1);
        AtomicInteger calls = new AtomicInteger();
        TaskPool pool = pool(finished, calls);
        assertFalse(pool.isFinished());
        pool.start();
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals(3, order.size());
        // init must be third, after both prerequisites, whichever of them finished first.
        assertEquals("init", order.get(2));
        assertTrue(pool.isFinished());
        // Gives a stray second callback time to arrive before the call count is checked.
        Thread.sleep(100);
        assertEquals(1, calls.get());
    }

    @Test
    public void waitsForTheNetworkBeforeDispatching() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        // The active network is cleared, so the pool starts with no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        CountDownLatch finished = new CountDownLatch(1);
        TaskPool pool = pool(finished, new AtomicInteger());
        pool.start();
        // Nothing may finish within 300 ms while there is no network.
        assertFalse(finished.await(300, TimeUnit.MILLISECONDS));
        assertTrue(order.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(active);
        // The network info is restored and the connectivity change is broadcast. Idling the main
        // looper then delivers the broadcast to receivers on the main thread.
        ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals(3, order.size());
    }

    @Test
    public void aTaskNameIsFreeAgainAfterItsActionThrew() throws Exception {
        ThreadTaskPool pool = new ThreadTaskPool();
        pool.execute("radios", new TaskAction() {
            @Override
            public ResultType perform() {
                throw new IllegalStateException("bad reply");
            }
        }, null);
        final CountDownLatch ran = new CountDownLatch(1);
        long end = System.currentTimeMillis() + 5000;
        // A new execute under a name that is still busy may not run, so it is repeated every 50 ms
        // until one runs or 5 s pass.
        do {
            pool.execute("radios", new TaskAction() {
                @Override
                public ResultType perform() {
                    ran.countDown();
                    return ResultType.RET_SUCCESS;
                }
            }, null);
        } while (!ran.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end);
        assertEquals(0, ran.getCount());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownPrerequisiteIsRejected() {
        // Prerequisite "a" was never added, so addTask must reject the new task at once.
        new TaskPool(RuntimeEnvironment.getApplication())
                .addTask("b", action("b", 0), new String[]{"a"}, true);
    }
}
