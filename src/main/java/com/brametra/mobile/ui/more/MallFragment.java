/*
 * Loads a web page into a WebView for one of two action codes. Code 2 posts a fixed address
 * straight to MallHandler; code 1 starts an UrlQueryThread, which asks a server for the address
 * and posts it to the same handler. The handler runs on the main looper, so view changes driven by
 * the thread's results happen on the UI thread. The progress view is shown at each load and hidden
 * by the page-finished callback or a hide message. Pull-to-refresh reloads through
 * RefreshListener.
 */
package com.brametra.mobile.ui.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.sdk.ui.PullToRefreshLayout;
import com.brametra.sdk.util.ViewUtil;

public class MallFragment extends Fragment{
    String tag = "MallFragment";
    private int actionCode;
    /**
     * These values match the cases in MallHandler.handleMessage; UrlQueryThread sends the same
     * numbers as literals.
     */
    private final int MSG_HIDE_PROGRESS = 0;
    private final int MSG_LOAD_URL = 1;
    /**
     * Kept so that a second load request made while a query is still running doesn't start another
     * thread.
     */
    private UrlQueryThread urlThread;
    WebView webView;
    RelativeLayout progressView;
    private PullToRefreshLayout refreshLayout;
    private View rootView;

    public static MallFragment newInstance(int actionCode){
        Bundle bundle = new Bundle();
        bundle.putInt("actionCode", actionCode);
        MallFragment fragment = new MallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript and window opening are enabled for the page's scripts. The two clients set
        // below hide the progress view when a page finishes and turn JS dialogs into native ones.
        WebSettings settings = webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new MallWebViewClient(this));
        webView.setWebChromeClient(new MallChromeClient(this));
    }

    /**
     * Created when the fragment is constructed, so it exists before any load is requested.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new MallHandler(this, Looper.getMainLooper());

    final void loadMallUrl(){
        // The progress view is shown first on every path; for a code other than 1 or 2 nothing
        // loads and it stays visible.
        ViewUtil.setVisibilityIfChanged(progressView, View.VISIBLE);
        if(actionCode == 2) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_LOAD_URL;
            msg.obj = "http://www.device-guide.example/product/list.php";
            msg.sendToTarget();
        }else if(actionCode == 1 && (urlThread == null || !urlThread.isAlive())) {
            urlThread = new UrlQueryThread(this);
            urlThread.start();
        }
    }

    public boolean handleBackKey(KeyEvent event) {
        // Only the back key with history left is consumed; on false, MallActivity falls back to
        // its default handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance.
        actionCode = getArguments().getInt("actionCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and the first load started only once. On a later call, the same
        // root, still holding its loaded page, is detached from its old parent so it can be
        // attached again.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_mall, null);
            refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pullToRefreshLayout);
            refreshLayout.setPullUpEnabled(false);
            refreshLayout.setReleasePullRefreshInstantly(true);
            refreshLayout.getDefaultStateUpdater().setPullToRefreshText("下拉刷新网页");
            refreshLayout.setOnRefreshListener(new RefreshListener(this));
            progressView = (RelativeLayout)rootView.findViewById(R.id.progress);
            webView = (WebView)rootView.findViewById(R.id.webview);
            initWebView();
            loadMallUrl();
        }else if (rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }
}
