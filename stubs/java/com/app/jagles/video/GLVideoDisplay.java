/* Stand-in for the camera device SDK (com.app.jagles), which cannot be had: only the members the app calls. */
package com.app.jagles.video;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;

import com.app.jagles.listener.ConnectStatusListener;
import com.app.jagles.listener.DestoryListener;
import com.app.jagles.listener.GLVideoSurfaceCreateListener;
import com.app.jagles.listener.GestureListener;
import com.app.jagles.listener.SearchRecDataListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The camera view. Without the SDK's native decoder it keeps the connection and playback state the
 * screen drives, reports connect status (connecting, then connected) and finds no recordings; it
 * draws a black surface instead of video. mRender (the native renderer) is never created here.
 */
public class GLVideoDisplay extends GLSurfaceView {
    public GLVideoRender mRender;

    private DestoryListener destoryListener;
    private GLVideoSurfaceCreateListener surfaceCreateListener;
    /**
     * Stored but never called here, so taps, double taps, scales and scrolls on the view reach no
     * GestureListener, whereas the SDK reports them through it.
     */
    private GestureListener gestureListener;
    private SearchRecDataListener searchRecDataListener;
    private ConnectStatusListener connectStatusListener;
    private final SparseBooleanArray connected = new SparseBooleanArray();
    private String bundleId = "";
    private boolean audioOn;
    private boolean locked;
    private int splitMode;
    private int pageCount = 1;
    private int videoIndex;

    public GLVideoDisplay(Context context) {
        this(context, null);
    }

    public GLVideoDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(new BlankRenderer());
    }

    private final class BlankRenderer implements Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            if (surfaceCreateListener != null) {
                surfaceCreateListener.onGLVideoSurfaceCreate();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    public void SetBundleid(String id) { bundleId = id; }
    public void SetDestoryListener(DestoryListener l) { destoryListener = l; }
    public void SetGLVideoSurfaceCreateListener(GLVideoSurfaceCreateListener l) { surfaceCreateListener = l; }
    public void SetGestureListener(GestureListener l) { gestureListener = l; }
    public void SetSearchRecDataListener(SearchRecDataListener l) { searchRecDataListener = l; }
    public void SetConnectStatusListener(ConnectStatusListener l) { connectStatusListener = l; }

    public boolean GetAudioPlayState() { return audioOn; }
    public void PlayAudio() { audioOn = true; }
    public void StopAudio() { audioOn = false; }
    public void LockScreen() { locked = true; }
    public void UnLockScreen() { locked = false; }
    public int GetSplitMode() { return splitMode; }
    public void SetSplit(int mode) { splitMode = mode; }
    public void SetAllPage(int pages) { pageCount = pages; }
    public int GetPage() { return pageCount; }
    public int getVideoIndex() { return videoIndex; }

    /** Status codes as the SDK reports them: 0 connecting, 3 connected, 8 disconnected. */
    public void ConnectVideo(String deviceId, String verify, int channel, int streamId, int index, boolean isVideo) {
        // deviceId, verify, channel, streamId and isVideo are ignored, whereas the SDK connects to
        // the device they name. Both statuses reach the listener at once on the caller's thread,
        // before this method returns.
        status(0, index);
        connected.put(index, true);
        videoIndex = index;
        status(3, index);
    }

    public void DisConnectVideo(int index, int streamId, int channel) {
        if (connected.get(index)) {
            connected.delete(index);
            status(8, index);
        }
    }

    public void OpenVideo(int streamId, int index) { videoIndex = index; }
    public void CloseVideo(int index) { }
    public void StartPlayback(int startTime, int channel, int index) { videoIndex = index; }
    public void PausePlayback(int channel, int index) { }
    public void ResumePlayback(int channel, int index) { }
    public void StopPlayback(int channel, int index) { }

    /** No recordings reach the phone without the SDK: the search closes with no segment. */
    public void SearchRec(int startTime, int endTime, int channel, int index) {
        if (searchRecDataListener != null) {
            searchRecDataListener.OnSearchRecDataListener(0, 0, 0, index, 1);
        }
    }

    /** Releases everything and tells the screen, as the SDK does once its manager is gone. */
    public void DestroyManager() {
        connected.clear();
        if (destoryListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    destoryListener.OnDestoryListener();
                }
            });
        }
    }

    private void status(int code, int index) {
        if (connectStatusListener != null) {
            connectStatusListener.onStatus(code, index);
        }
    }
}
