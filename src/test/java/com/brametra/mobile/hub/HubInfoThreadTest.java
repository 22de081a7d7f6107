package com.brametra.mobile.hub;

import static org.junit.Assert.assertEquals;

import cloudstub.CloudStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Hub discovery finds the LAN hub (its stand-in on loopback). */
@RunWith(RobolectricTestRunner.class)
public class HubInfoThreadTest {
	@Test
	public void discoveryReportsTheHubsChipId() throws Exception {
		CloudStub cloud = new CloudStub().start();
		cloud.pointAppHere();
		final String[] found = new String[2];
		// Whichever callback comes first releases the wait; after onError or onFinished the found
		// entries stay null.
		final CountDownLatch done = new CountDownLatch(1);
		HubInfoThread t = new HubInfoThread(RuntimeEnvironment.getApplication(), 0);
		t.setListener(new HubInfoListener() {
			public void onHubInfo(String chipId, String productCode) {
				found[0] = chipId;
				found[1] = productCode;
				done.countDown();
			}

			public void onError(int code, String msg) {
				done.countDown();
			}

			public void onFinished() {
				done.countDown();
			}
		});
		t.start();
		done.await(5, TimeUnit.SECONDS);
		t.shutdown();
		cloud.stop();
		assertEquals(cloud.hub.chipId, found[0]);
		assertEquals(cloud.hub.productCode, found[1]);
	}
}
