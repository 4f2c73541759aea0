/*
 * Relays WebView load progress to a BaseWebFragment. Each onProgressChanged call posts a
 * MSG_SET_PROGRESS message to the fragment's progressHandler, with the progress boxed as the
 * message object, so the UI update runs on that handler's thread.
 */
package app.cache.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renvenix.bossassistant.ui.base.BaseWebFragment;

public class ProgressWebChromeClient extends WebChromeClient {
    public final BaseWebFragment fragment;

    public ProgressWebChromeClient(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Each progress value, 0 to 100, is sent to the fragment's progressHandler.
        fragment.progressHandler.obtainMessage(BaseWebFragment.MSG_SET_PROGRESS, newProgress).sendToTarget();
    }
}
