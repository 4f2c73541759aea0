/*
 * Base fragment that shows web pages in the WebView from the fragment_websearch layout. In
 * onActivityCreated it enables hardware acceleration on the window, attaches a PageClient and a
 * ProgressWebChromeClient, and sets zoom, wide viewport and JavaScript. It then calls
 * onWebViewReady and, last, the abstract loadContent. PageClient turns page start and page finish
 * into progressHandler messages that show or hide the progress bar, and then calls the hooks
 * afterPageStarted, afterPageFinished and onResourceLoading, which are empty unless a subclass
 * overrides them.
 */
package com.renvenix.bossassistant.ui.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.cache.base.ProgressWebChromeClient;

import com.renvenix.bossassistant.R;

/**
 * 加载网页的fragment的基类
 */
@SuppressLint("HandlerLeak")
public abstract class BaseWebFragment extends BaseFragment {
    /**
     * index 0 引起ProgressBar显示
     */
    private static final int MSG_SHOW_PROGRESS = 0;
    /**
     * index 1 引起ProgressBar隐藏
     */
    private static final int MSG_HIDE_PROGRESS = 1;
    /**
     * index 2 用来设置加载进度
     */
    public static final int MSG_SET_PROGRESS = 2;

    /**
     * web视图
     */
    public WebView webView;
    /**
     * 网页设置接口
     */
    public WebSettings webSettings;
    /**
     * 用于监控加载过程的自定义类
     */
    public PageClient webClient;
    /**
     * 用于显示加载进度的ProgressBar
     */
    public ProgressBar progressBar = null;
    /**
     * 用于链接ssl失败加载问题
     */
    public boolean ignoreSslErrors = false;

    /**
     * 自定功能类监控网页加载过程
     */
    public class PageClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            onResourceLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is hidden before the subclass hook runs.
            progressHandler.obtainMessage(MSG_HIDE_PROGRESS).sendToTarget();
            afterPageFinished();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressHandler.obtainMessage(MSG_SHOW_PROGRESS).sendToTarget();
            afterPageStarted();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (ignoreSslErrors) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }
    }

    public void onResourceLoading() {

    }

    public abstract void loadContent(WebView webView);

    public void onWebViewReady() {
        // please override this method to setup your webview.
    }

    public void afterPageStarted() {

    }

    public void afterPageFinished() {

    }

    /**
     * Show and hide switch the bar's visibility. MSG_SET_PROGRESS needs msg.obj to be an Integer
     * for the cast; for example, obj 50 fills half the bar because the maximum is 100.
     */
    public final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_PROGRESS: {
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                }
                case MSG_HIDE_PROGRESS: {
                    progressBar.setVisibility(View.GONE);
                    break;
                }
                case MSG_SET_PROGRESS: {
                    progressBar.setProgress((Integer) msg.obj);
                    break;
                }
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webClient = new PageClient();
        // The views are looked up through the activity, so the fragment's layout must already be
        // attached to it, which holds by onActivityCreated.
        webView = getActivity().findViewById(R.id.webview);
        progressBar = getActivity().findViewById(R.id.webview_progressbar);

        //启用最大进度
        progressBar.setMax(100);
        webView.setWebViewClient(webClient);
        // populate callback methods of webChromeClient
        webView.setWebChromeClient(new ProgressWebChromeClient(this));

        webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);

        // The hook runs after all default settings, so overrides can change them before
        // loadContent starts loading.
        onWebViewReady();
        loadContent(webView);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_websearch, container, false);
    }
}
