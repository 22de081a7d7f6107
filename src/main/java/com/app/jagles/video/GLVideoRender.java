/*
 * Bridges a native video manager and an Android GLSurfaceView: the GL callbacks create or resize
 * the manager, draw it each frame and tear it down. The manager is known only by the long handle
 * in mParametricManager, and the native methods receive it on each call. Public methods called
 * from other threads post their work to the GL thread with mView.queueEvent. DoTextureAvaible and
 * OnOSDTextureAvaible also block until that work has run. The On* methods pass their arguments on
 * to the matching listener field. A destroy request sets an atomic flag, and the next drawn frame
 * carries out the teardown.
 */
package com.app.jagles.video;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;

import com.app.jagles.listener.AudioDataListener;
import com.app.jagles.listener.CaptureImageListener;
import com.app.jagles.listener.ConnectStatusListener;
import com.app.jagles.listener.DestoryListener;
import com.app.jagles.listener.FrameDataComeListener;
import com.app.jagles.listener.GLVideoSurfaceCreateListener;
import com.app.jagles.listener.OSDTimeListener;
import com.app.jagles.listener.OnPullAlarmmsgListener;
import com.app.jagles.listener.OnVideoTextureComeListener;
import com.app.jagles.listener.PlaybackUpdateTimeListener;
import com.app.jagles.listener.RecordVideoListener;
import com.app.jagles.listener.SearchDeviceListener;
import com.app.jagles.listener.SearchRecDataListener;
import com.app.jagles.listener.VconDataListener;
import com.app.jagles.util.ToolsUtil;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * All manager state is owned by the GL thread. Callers on other threads reach it through queued
 * Runnables, which read mParametricManager only when they run.
 */
public class GLVideoRender implements GLSurfaceView.Renderer
{
    /**
     * Native manager handle. 0 means none exists; it is created in onSurfaceChanged or InitManager
     * and reset to 0 after DestroyManager.
     */
    public long mParametricManager = 0;
    /**
     * Public copy of mAspect, rewritten on each onSurfaceChanged as width divided by height.
     */
    public float aspect;

    /**
     * Public listener slots. A null slot drops that callback, since every forwarding method checks
     * for null first.
     */
    public VconDataListener mVconDataListener;
    public SearchDeviceListener mSearchDeviceListener;
    public SearchRecDataListener mSearchRecDataListener;
    public FrameDataComeListener mFrameDataComeListener;
    public PlaybackUpdateTimeListener mPlaybackUpdateTimeListener;
    public RecordVideoListener mRecordVideoListener;
    public AudioDataListener mAudioDataListener;
    public CaptureImageListener mCaptureImageListener;
    public OnPullAlarmmsgListener mOnPullAlarmmsgListener;
    public OSDTimeListener mOSDTimeListener;
    public OnVideoTextureComeListener mOnVideoTextureComeListener;
    public GLVideoSurfaceCreateListener mGLVideoSurfaceCreateListener;
    public ConnectStatusListener mConnectStatusListener;
    public DestoryListener mDestoryListener;

    private final Context mContext;
    /**
     * Stays at 1.0 until the first onSurfaceChanged replaces it with the real surface ratio.
     */
    private float mAspect = 1.0f;
    /**
     * Per-screen flags indexed by screen index, so index must be 0..35 or the array access throws.
     * runend marks a queued frame as done, and comed marks that the first-frame callback has
     * fired.
     */
    boolean[] runend = new boolean[36];
    boolean[] comed = new boolean[36];
    /**
     * One completion flag shared by every OnOSDTextureAvaible caller.
     */
    boolean[] runendOSD = new boolean[1];
    /**
     * Supplies queueEvent for posting work to the GL thread. Its mRender field is the object the
     * texture, OSD and status native calls go to.
     */
    final GLVideoDisplay mView;


    /**
     * Receives the ids passed to OnAnimationEnd. While it is null, those ids are dropped.
     */
    public AnimationEvent mEvent = null;

    /**
     * Last surface size from onSurfaceChanged, reapplied as the viewport on every drawn frame.
     * Both are 0 before the first surface change.
     */
    private int mWidth = 0, mHeight = 0;

    private int recordStatuTexId_1 = 0;
    private int recordStatuTexId_2 = 0;
    /**
     * A value of 0 means the blink clock has not been seeded yet, so the first drawn frame only
     * records the time.
     */
    private long lastTime = 0;
    private long nowTime;
    /**
     * Read only when onSurfaceChanged creates the manager, so SetBundleid has to run before that
     * to affect it.
     */
    private String bundleid = "";
    /**
     * Holds the two record-indicator texture names; recordIndex picks the one sent to native.
     */
    private int[] recordState = new int[2];
    /**
     * Alternates between 0 and 1, choosing which entry of recordState is sent on each blink
     * switch.
     */
    private int recordIndex = 0;
    public boolean isRotateScreen = false;
    //为true时不刷新
    public boolean isPauseDraw = false;

    private AtomicBoolean isDestory = new AtomicBoolean();

    /**
     * Does not create the native manager. That waits until the GL surface reports its size in
     * onSurfaceChanged.
     */
    public GLVideoRender(Context context, GLVideoDisplay view) {
        Log.d("jaaaaaaa", "dfdsfdfds");
        mContext = context;
        mView = view;
        for (int i = 0; i < comed.length; i++) {
            comed[i] = false;
        }
    }

    @Override
    public void onDrawFrame(final GL10 gl) {
        // While rotating, visible decoders are paused and nothing is drawn. onSurfaceChanged
        // clears the flag and resumes them.
        if (isRotateScreen) {
            // The pause calls repeat on every frame drawn while isRotateScreen stays true, not
            // just once.
            for (int index = 0; index < GetScreenCount(mParametricManager); index++) {
                if (GetVisibility(mParametricManager, index)) {
                    DecoderPause(mParametricManager, index);
                }
            }

        } else if (!isPauseDraw) {
            nowTime = SystemClock.uptimeMillis();
            // Textures can only be created on the GL thread with a current context, so they load
            // on the first drawn frame. GL never hands out texture name 0, so 0 means not loaded
            // yet.
            if (recordStatuTexId_1 == 0) {
                String packageName = mContext.getPackageName();
                Resources resources = mContext.getResources();
                // Both indicator images are looked up by resource name in the app's mipmap
                // resources and uploaded as GL textures on this thread.
                recordStatuTexId_1 = ToolsUtil.loadTexture(mContext, resources.getIdentifier("rec_1", "mipmap", packageName));
                recordStatuTexId_2 = ToolsUtil.loadTexture(mContext, resources.getIdentifier("rec_2", "mipmap", packageName));
                recordState[0] = recordStatuTexId_1;
                recordState[1] = recordStatuTexId_2;
            }
            // The first frame only seeds the clock. After that the indicator switches when more
            // than 400 ms have passed, e.g. frames at 0 and 450 ms switch at 450, and a frame at
            // 800 does not.
            if (lastTime == 0) {
                lastTime = nowTime;
            } else if (nowTime - lastTime > 400) {
                lastTime = nowTime;
                recordIndex++;
                if (recordIndex > 1) {
                    recordIndex = 0;
                }
                // Native receives a new indicator texture only at a switch, so it keeps showing
                // the last one between switches.
                LoadRecordStatuTexture(mParametricManager, recordState[recordIndex]);
            }
            {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                // The viewport is set on every frame from the stored size rather than trusting
                // earlier GL state.
                GLES20.glViewport(0, 0, mWidth, mHeight);
                DrawParametric(mParametricManager);
                // Destruction runs here, after drawing and on the GL thread that owns the
                // manager's GL resources. A destroy request waits while isRotateScreen or
                // isPauseDraw is set. The handle is zeroed before the listener runs.
                if (isDestory.get()) {
                    // DestroyManager runs with the handle still set, and the handle is zeroed
                    // right after. Later queued tasks then see 0 instead of the freed manager.
                    DestroyManager(mParametricManager);
                    mParametricManager = 0;
                    isDestory.set(false);
                    if (mDestoryListener != null) {
                        mDestoryListener.OnDestoryListener();
                    }
                }
            }


        }


    }

    @Override
    public void onSurfaceChanged(final GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // A new surface size ends the rotation pause started in onDrawFrame.
        isRotateScreen = false;
        mWidth = width;
        mHeight = height;
        // For example, 1920x1080 gives 1.777. A height of 0 gives an infinite or NaN aspect.
        mAspect = (float) width / (float) height;
        aspect = mAspect;
        // The surface-create listener fires only when the manager is created here, not on a
        // resize, and not if the public InitManager already created it.
        if (mParametricManager != 0) {
            // On a resize the existing manager gets the new ratio and pixel size. Example: a
            // 1080x1920 portrait surface sends 0.5625, 1080, 1920.
            ReSizeSplite(mParametricManager, mAspect, mWidth, mHeight);
        } else {
            String dataFileName = getDataFileName();
            Log.d("adfadfa", "sfdfdsfd3");
            // The native call returns the new handle, and the nonzero checks elsewhere then treat
            // the manager as present.
            mParametricManager = InitManager(mAspect, mWidth, mHeight, dataFileName, bundleid);

            if (mGLVideoSurfaceCreateListener != null) {
                mGLVideoSurfaceCreateListener.onGLVideoSurfaceCreate();
            }
        }
        // Undoes the DecoderPause calls made while rotating.
        for (int index = 0; index < GetScreenCount(mParametricManager); index++) {
            if (GetVisibility(mParametricManager, index)) {
                DecoderResume(mParametricManager, index);
            }
        }

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        // Opaque black, used by the glClear at the start of every drawn frame.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Log.d("JAVideo", ",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,");
    }


    /**
     * The app-specific external files directory, passed to native as its data directory.
     */
    private String getDataFileName() {
        return mContext.getApplicationContext().getExternalFilesDir(null).getPath();
    }

    /**
     * The task reads mParametricManager when it runs, not when it is queued, so it uses a manager
     * created by a later onSurfaceChanged.
     */
    public void ConnectPutOpenGLThread(final String connstr, final String verifystr, final int channel, final int streamid, final int index, final boolean isVideo) {
        // Connecting is deferred to the GL thread, so this method returns before ConnectVideo has
        // run.
        mView.queueEvent(new Runnable() {
            @Override
            public void run() {
                ConnectVideo(mParametricManager, connstr, verifystr, channel, streamid, index, isVideo);
            }
        });

    }

    /**
     * Only raises the flag. Teardown and mDestoryListener happen on a later drawn frame.
     */
    public void destory() {
        isDestory.set(true);
    }

    public Context getmContext() {
        return mContext;
    }

    public void DoDirectTextureMotionTracking(final int m_Width, final int m_Height, final byte[] m_DirectTexture, final int m_channel) {
        if (!isDestory.get()) {
            // the queued task is empty; the frame data is not forwarded
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Blocks the caller until the GL thread has handed the frame to native, so texture may be
     * reused once this returns. Must not be called on the GL thread, because the queued task would
     * never run while this waits. Does nothing once destroy is requested.
     */
    public void DoTextureAvaible(final int w, final int h, final byte[] texture, final int frame_len, final int frame_type, final int timestamp, final int index) {
        if (!isDestory.get()) {
            // The flag for this index is reset before queueing, so the wait loop below holds until
            // this call's task sets it again.
            runend[index] = false;
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The frame goes to the renderer held by mView, with this renderer's handle as
                    // read when the task runs.
                    mView.mRender.TextureAvaible(mParametricManager, w, h, texture, frame_len, frame_type, timestamp, index);
                    // The lock is the runend array itself, the same monitor the caller waits on.
                    // notifyAll wakes waiters for every index, and each one rechecks its own flag.
                    synchronized (runend) {
                        runend[index] = true;
                        runend.notifyAll();
                    }
                    // OnVideoTextureCome fires only for the first frame of each index.
                    if (!comed[index]) {
                        if (runend[index] && mOnVideoTextureComeListener != null) {
                            // comed is set before the listener runs and is never cleared in this
                            // class. So each index reports its first frame only once for the
                            // renderer's lifetime.
                            comed[index] = true;
                            mOnVideoTextureComeListener.OnVideoTextureCome(index);
                        }
                    }
                }
            });
            synchronized (runend) {
                // The loop rechecks after every wakeup, which covers spurious wakeups and wakeups
                // meant for other indices.
                while (!runend[index]) {
                    try {
                        runend.wait();
                    } catch (InterruptedException e) {
                        // An interrupt is only logged. The loop then waits again, so the caller
                        // still returns only after the GL task has finished.
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * The mWidth and mHeight parameters hide the surface-size fields. Inside the task they are the
     * frame values, not the viewport size.
     */
    public void DoUpdateFrame(final float mLeft, final float mWidth, final float mTop, final float mHeight, final int index, final boolean BoolValue, final boolean BoolValue1) {
        if (!isDestory.get()) {
            Log.d("DoUpdateFrame", "mLeft:" + mLeft +
                    "mWidth:" + mWidth +
                    "mTop:" + mTop +
                    "mHeight:" + mHeight +
                    "index:" + index +
                    "BoolValue:" + BoolValue +
                    "BoolValue1:" + BoolValue1);
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // With eight arguments and a long first, this call picks the native overload.
                    // It passes the values in the order left, width, top, height, exactly as
                    // received.
                    DoUpdateFrame(mParametricManager, mLeft, mWidth, mTop, mHeight, index, BoolValue, BoolValue1);
                }
            });
        }
    }

    public void OnAnimationEnd(int id) {

        if (mEvent != null) {
            // Forwarded only while mEvent is set, on whatever thread calls this.
            mEvent.AnimationEndEvent(id);
        }
    }

    public void OnAudioData(byte[] audioData) {
        // Unlike the other plain forwarders, audio is dropped once a destroy has been requested.
        if (!isDestory.get() && mAudioDataListener != null) {
            mAudioDataListener.OnAudioDataListener(audioData);
        }
    }

    public void OnCaptureImage(int state, int index) {
        // Forwards even after a destroy request, since only the listener is checked.
        if (mCaptureImageListener != null) {
            mCaptureImageListener.OnCaptureImage(state, index);
        }
    }

    public void OnFrameDataCome(int index) {
        if (mFrameDataComeListener != null) {
            mFrameDataComeListener.OnFrameDataComeListner(index);
        }
    }

    /**
     * Same blocking hand-off as DoTextureAvaible. The long texture is passed through unchanged as
     * the native data argument.
     */
    public void OnOSDTextureAvaible(final int width, final int height, final long texture, final int length) {
        if (!isDestory.get()) {
            // The single shared flag is reset before queueing, and the wait below holds until a
            // task sets it true again.
            runendOSD[0] = false;
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The Java argument order differs from the native one. Width and height arrive
                    // first here but go last, after texture and length.
                    mView.mRender.OSDTextureAvaible(mParametricManager, texture, length, width, height);
                    synchronized (runendOSD) {
                        runendOSD[0] = true;
                        runendOSD.notifyAll();
                    }
                }
            });

            synchronized (runendOSD) {
                // The same recheck-on-wakeup loop as in DoTextureAvaible. Interrupts are logged
                // and the wait continues.
                while (!runendOSD[0]) {
                    try {
                        runendOSD.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void OnOSDTxtTime(int index, int uTime) {
        if (mOSDTimeListener != null) {
            // Index and time are forwarded unchanged when a listener is set.
            mOSDTimeListener.onOSDTimeListener(index, uTime);
        }
    }

    public void OnPlaybackUpdateTime(int i, int n2) {
        if (mPlaybackUpdateTimeListener != null) {
            // Both integers are forwarded as they are, in the same order.
            mPlaybackUpdateTimeListener.OnPlaybackUpdateTimeListener(i, n2);
        }
    }

    public void OnPullAlarmmsgData(int totalcount, int index, long unionid, String svrIP, String devID, int devType, int channel, int alarmtype, int beginTime, int endTime, int createTime, float speed, int pageCount, int paggeSize, byte[] alarmmsg) {
        if (mOnPullAlarmmsgListener != null) {
            // All fifteen values are passed through unchanged and in the same order.
            mOnPullAlarmmsgListener.OnPullAlarmmsg(totalcount, index, unionid, svrIP, devID, devType, channel, alarmtype, beginTime, endTime, createTime, speed, pageCount, paggeSize, alarmmsg);
        }
    }

    public void OnRecordVideo(int state, int index) {
        if (mRecordVideoListener != null) {
            mRecordVideoListener.OnRecordVideo(state, index);
        }
    }

    public void OnSearchDevice(String deviceId, String address, int port, int type, String extra) {
        if (mSearchDeviceListener != null) {
            // The device fields go to the listener exactly as received.
            mSearchDeviceListener.OnSearchDevice(deviceId, address, port, type, extra);
        }
    }

    /** Passed on in the order the native search gives them and LejiaCameraActivity reads them. */
    public void OnSearchRecData(int startTime, int endTime, int length, int index, int end) {
        if (mSearchRecDataListener != null) {
            mSearchRecDataListener.OnSearchRecDataListener(startTime, endTime, length, index, end);
        }
    }

    /**
     * The listener receives every raw status code at once. On-screen text is built on the GL
     * thread, and code 1 or any code without a case here draws nothing.
     */
    public void OnStatus(final long handle, final int status_code, final int content_code, final int index) {
        // After a destroy request the listener is silenced as well, not just the on-screen text.
        if (isDestory.get())
            return;
        if (mConnectStatusListener != null)
            mConnectStatusListener.onStatus(status_code, index);
        mView.queueEvent(new Runnable() {
            @Override
            public void run() {
                String strStatus = null;
                // Example: status 10 on an English locale gives "pwd error...", and on a Chinese
                // locale gives the Chinese text. Either is then drawn through DoStatus.
                switch (status_code) {
                    case 0:
                        strStatus = isZh() ? "正在链接..." : "connecting...";
                        break;
                    case 1:
                        strStatus = null;
                        break;
                    case 2:
                        strStatus = isZh() ? "链接失败..." : "connect fail...";
                        break;
                    case 3:
                        strStatus = isZh() ? "链接成功..." : "logining...";
                        break;
                    case 4:
                        strStatus = isZh() ? "正在登陆..." : "logining...";
                        break;
                    case 6:
                        strStatus = isZh() ? "正在加载..." : "loading...";
                        break;
                    case 8:
                        strStatus = isZh() ? "设备已断开..." : "disconntcted...";
                        break;
                    case 10:
                        strStatus = isZh() ? "密码错误..." : "pwd error...";
                        break;
                    case 11:
                        strStatus = isZh() ? "设备超时..." : "timeout...";
                        break;
                }
                if (strStatus != null) {
                    // DoStatus receives the handle passed into OnStatus rather than
                    // mParametricManager, along with the content code and index.
                    mView.mRender.DoStatus(handle, strStatus, content_code, index);
                }
            }
        });


    }

    public void OnVconData(int len, byte[] data, String device) {
        if (mVconDataListener != null) {
            // Length, data and device name are forwarded unchanged.
            mVconDataListener.OnVconDataListener(len, data, device);
        }
    }

    public void SetBorderColor(final int value) {
        // Like ConnectPutOpenGLThread, this returns before the colour is applied, and the task
        // uses the handle current when it runs.
        mView.queueEvent(new Runnable() {
            @Override
            public void run() {
                SetBorderColor(mParametricManager, value);
            }
        });

    }

    public void SetBundleid(String str) {
        // Only stored here. Changing it after the manager exists has no effect on that manager.
        bundleid = str;
    }

    /**
     * getLanguage carries no region, so any Chinese locale such as zh_CN or zh_TW selects the
     * Chinese texts.
     */
    public boolean isZh() {
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // For a locale whose language is "zh", this returns true. Other languages return false,
        // and the English texts are used.
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    static {
        // All seven libraries load when the class is initialised, before any native method can be
        // called. A library that fails to load throws UnsatisfiedLinkError at that point.
        System.loadLibrary("avutil");
        System.loadLibrary("swresample");
        System.loadLibrary("swscale");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("jnnat");
        System.loadLibrary("JAVideo");
    }

    /**
     * Most native methods below take the manager handle as their first argument. Within this class
     * they receive mParametricManager, except DoStatus, which gets the handle from OnStatus.
     */
    public native void ActionMove(long managermanager, float x, float y, int width, int height);

    public native void ActionScale(long managermanager, float scale, int n);

    public native int AudioCall(long m_Manager, int ichannel, int status);

    public native boolean CaptureImage(long m_Manager, String path, int channel, int status);

    public native void ClearAnimation(long m_Manager);

    public native void CloseVideo(long m_Manager, int index, int channel, int streamId);

    public native void ConnectVideo(long m_Manager, String connstr, String verifystr, int channel, int streamid, int index, boolean isVideo);

    public native void CylinderUnwind(long m_Manager);

    public native void CylinderWind(long m_Manager);

    public native void DecoderPause(long m_Manager, int index);

    public native void DecoderResume(long m_Manager, int index);

    public native void OpenVideo(long m_Manager, int index, int channel, int streamId);

    public native void DisconnectVideo(long m_Manager, int index, int channel, int streamId);

    public native void DoDirectTextureMotionTracking(long m_Manager, int width, int height, byte[] data, int channel);

    public native void DoDoubleTap(long m_Manager);

    public native void DoStatus(long m_Manager, String status, int contentCode, int index);

    public native void DoTapOrMouseDown(long m_Manager, int x, int y);

    public native void DoTapOrMouseMove(long m_Manager, int x, int y);

    public native void DoTapOrMouseUp(long m_Manager, int x, int y);

    public native void DoTapOrMouseWheel(long m_Manager, int x, int y, int delta);

    public native void DoUpdateFrame(long m_Manager, float x, float y, float width, float height, int index, boolean isSingle, boolean close);

    public native void DestroyManager(long m_Manager);

    /**
     * Returns the handle that callers store in mParametricManager. Code here treats 0 as no
     * manager.
     */
    public native long InitManager(float aspect, int width, int height, String dataFileName, String bundleid);

    /**
     * Creates the manager only if none exists; otherwise it does nothing and ignores its
     * arguments.
     */
    public void InitManager(float aspect, int width, int height, String bundleid) {
        // Runs on the caller's thread, not through queueEvent. The check against 0 stops a second
        // manager being created over an existing one.
        if (mParametricManager == 0) {
            String dataFileName = getDataFileName();
            mParametricManager = InitManager(aspect, width, height, dataFileName, bundleid);
        }
    }

    public native void IsForceWallMode(long m_Manager, boolean isForce);

    public native void DrawParametric(long m_Manager);

    /**
     * One of the few native calls that takes no manager handle.
     */
    public native void DrawRequest();

    public native void EnableAudio(long m_Manager, boolean enabledAudio);

    public native void EnableGrid(long m_Manager, boolean showGrid);

    public native int GetAllNetWorkSpeed(long m_Manager);

    public native int GetAllPage(long m_Manager);

    public native int GetBitrate(long m_Manager, int index);

    public native int GetChannelByIndex(long m_Manager, int index);

    public native int GetMode(long m_Manager);

    public native int GetNetWorkSpeed(long m_Manager, int ichannel);

    public native float[] GetObjectPosition(long m_Manager, int width, boolean height, int iobject);

    public native int GetPageIndex(long m_Manager);

    public native boolean GetRecordState(long m_Manager, int channel);

    public native float[] GetScale(long m_Manager, boolean returnMax, int scaleType);

    /**
     * Used together with GetVisibility by the rotation pause and resume loops in the GL callbacks.
     */
    public native int GetScreenCount(long m_Manager);

    public native int GetSplitMode(long m_Manager);

    public native int GetVideoIndex(long m_Manager);

    public native boolean GetVisibility(long m_Manager, int index);

    public native int GetWallModelType(long m_Manager);

    public native int HangUp(long m_Manager, int ichannel);

    public native void HemisphereUnwind(long m_Manager);

    public native void HemisphereWind(long m_Manager);

    /**
     * Receives a GL texture name from recordState, loaded earlier in onDrawFrame.
     */
    public native void LoadRecordStatuTexture(long m_Manager, int texture);

    /**
     * m_Data receives the long texture value from OnOSDTextureAvaible as it is.
     */
    public native void OSDTextureAvaible(long m_Manager, long m_Data, int m_Size, int m_Width, int m_Height);

    public native void Playfile(long m_Manager, String path, boolean isLocal, boolean enableAudio);

    public native void PausePlayback(long m_Manager, int ichannel, int vindex);

    public native void PullAlarmmsg(long m_Manager, int page, int pageSize, long startTime, int startIndex);

    public native void ReSizeSplite(long m_Manager, float fAspect, int window_x, int window_y);

    public native void ResetPosition(long managermanager, boolean isDefault, int index);

    public native void SetSelectedByIndex(long managers, int index);

    public native void ResumePlayback(long m_Manager, int ichannel, int vindex);

    public native int SearchDevice(long m_Manager);

    public native void SearchRec(long m_Manager, int ichannel, int vindex, int stime, int etime);

    public native int SendAudioPacket(long m_Manager, byte[] array, int offset, long size, String data, int type, int channel, int iLentype, float index, int TIMEOUT);

    public native void SendData(long m_Manager, byte[] data, int status, int code);

    public native void SetAllPage(long m_Manager, int res);

    public native void SetSelected(long m_Manager, int x, int y, int width, int height);

    /**
     * Package-private. Outside callers use the public SetBorderColor(int), which posts this call
     * to the GL thread.
     */
    final native void SetBorderColor(long m_Manager, int color);

    public native void SetMode(long m_Manager, int res);

    public native void SetScreenPage(long m_Manager, int res);

    public native void SetSingVideo(long m_Manager, int channel, boolean openSingleVideo);

    public native void SetSplit(long m_Manager, int isplitMode);

    public native void SetVisible(long m_Manager, boolean visible, int index);

    public native void SetWindowWidthHeight(long m_Manager, int windowWidth, int windowHeight);

    public native void SetupMotionTrackingOptions(long m_Manager, int width, int height);

    public native long StartAnimation(long m_Manager, float[] value, int easeflag, int iobject, boolean subchannel, int subType, boolean subIndex, int updateFlag, boolean updatePos, int updateScale);

    public native void StartMotionTracking(long m_Manager, int indexprivate);

    public native void StartPlayback(long m_Manager, int ichannel, int type1, int type2);

    public native void StartPtz(long m_Manager, int channel, int vindex, int data);

    public native boolean StartRecord(long m_Manager, String path, int channel);

    public native void StopAnimation(long m_Manager, long ianimation);

    public native void StopMotionTracking(long m_Manager, int indexpid);

    public native void StopPlay(long m_Manager);

    public native void StopPlayback(long m_Manager, int ichannel, int vindex);

    public native void StopPtz(long m_Manager, int channel, int vindex);

    public native void StopRecord(long m_Manager, int channel);

    public native void SwitchAudioIndex(long m_Manager, int channel);

    public native void SwitchBitrate(long m_Manager, int ichannel, int bitrate, int updateflag);

    /**
     * Called only from the task queued by DoTextureAvaible, on the GL thread, while the posting
     * thread waits.
     */
    public native void TextureAvaible(long m_Manager, int w, int h, byte[] data, int dataLength, int frameType, int timestamp, int index);

    public native void TransformObject(long m_Manager, float[] matrix, int iobject, boolean flag, int type);

    public native void TransformVertex(long m_Manager, int mwidth, float[] data, boolean code, int index1, int index2);

    public native void UpdateAspect(long m_Manager, float windowsAspectRatio);

    public native void UseDirectTexture(long m_Manager, boolean code);

    public native void VRSensor(long m_Manager, float[] glrotation, float[] glaccelerometer, int width, int height);

    public native void AdjustActionExperience(long managermanager, int n, int n2, float scale);
}
