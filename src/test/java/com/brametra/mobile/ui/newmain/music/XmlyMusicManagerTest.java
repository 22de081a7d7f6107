/*
 * Calls XmlyMusicManager's static async methods directly and checks what the stub received. The
 * music command URL is pointed at a started CloudStub, and a logged-in session is set by hand.
 * Outcome turns each listener callback into a result the test thread can wait on.
 * WiseDevMgr.speakers is static, so it is cleared before and after each test. The first call runs
 * with the list empty and must fail with ERR_NO_SPEAKER. One online speaker is then added, and a
 * play followed by a seek must reach the stub in that order.
 */
package com.brametra.mobile.ui.newmain.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;

import cloudstub.CloudStub;
import cloudstub.MediaEndpoints;
import cloudstub.SharedEndpoints;

/** Album play and seek on the speaker, through the command path to the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XmlyMusicManagerTest {
    private CloudStub cloud;

    /** Waits for the command's end; returns null when done, else the error text. */
    static class Outcome implements ResultListener {
        /**
         * Counted down once, by onStart or onError; await waits up to 10 s and fails the test on a
         * timeout.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile String error;

        /**
         * onFinish does not count down, so an end reported only through onFinish would make await
         * time out.
         */
        public void onFinish() {
        }

        /**
         * onStart counts as success: await then returns with error still null.
         */
        public void onStart() {
            done.countDown();
        }

        public void onError(int code, String msg) {
            // The callback thread records code and message before releasing the latch, so await
            // sees them; volatile because the value is read on another thread.
            error = code + " " + msg;
            done.countDown();
        }

        String await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return error;
        }
    }

    @Before
    public void start() throws Exception {
        cloud = new CloudStub().start();
        // Only the music command URL is repointed, so the commands go to the stub.
        AppEnv.MUSIC_CMD_URL = cloud.baseUrl() + "music/music_cmd.php";
        UserInfo user = new UserInfo();
        user.mobile = "13800000001";
        user.home_id = "1";
        // The session is set directly instead of by logging in, giving the command calls a user
        // and a session id.
        UserSession.setUserInfo(user);
        UserSession.setSessionId("s1");
        // Cleared so that the first call finds no speaker whatever an earlier test left in the
        // list.
        WiseDevMgr.speakers.clear();
    }

    @After
    public void stop() {
        cloud.stop();
        WiseDevMgr.speakers.clear();
    }

    @Test
    public void playsAnAlbumAndSeeksOnTheSpeaker() throws Exception {
        Outcome none = new Outcome();
        XmlyMusicManager.sendProgressAsync(none, "40");
        assertEquals(XmlyMusicManager.ERR_NO_SPEAKER + " 没有可用音箱", none.await());

        WiseDev speaker = new WiseDev();
        speaker.dev_id = "77";
        speaker.dev_type = 103;
        speaker.b_online = true;
        WiseDevMgr.speakers.add(speaker);

        Outcome play = new Outcome();
        // Plays album 1004 from position 2 on the only speaker, "77".
        XmlyMusicManager.playAlbumAsync(1004, 2, play);
        assertEquals(null, play.await());
        Outcome seek = new Outcome();
        XmlyMusicManager.sendProgressAsync(seek, "40");
        assertEquals(null, seek.await());

        // The stub keeps commands in arrival order: the play command, then the progress command.
        List<JSONObject> received = SharedEndpoints.of(cloud).commands;
        assertEquals(2, received.size());
        assertEquals("play_album", received.get(0).getString("cmd"));
        assertEquals("77", received.get(0).getString("device_id"));
        assertEquals(1004, new JSONObject(received.get(0).getString("cmd_content")).getLong("album_id"));
        assertEquals("progress", received.get(1).getString("cmd"));
        JSONObject state = MediaEndpoints.of(cloud).speakers.get("77");
        assertEquals("xmly", state.getString("audio_type"));
        JSONObject song = state.getJSONObject("song");
        assertEquals(2, song.getInt("album_pos"));
        // Progress "40" is a percentage of the song's duration. For a 300 s song, curr_pos must be
        // 300 * 40 / 100 = 120; integer division drops any remainder.
        assertEquals(song.getInt("duration") * 40 / 100, song.getInt("curr_pos"));
    }
}
