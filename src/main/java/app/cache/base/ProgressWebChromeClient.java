package app.cache.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renvenix.bossassistant.ui.base.BaseWebFragment;

public class ProgressWebChromeClient extends WebChromeClient {
    public final BaseWebFragment fragment;

    public ProgressWebChromeClient(BaseWebFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Each progress value, 0 to 100, is sent as message what 2 to the fragment's
        // progressHandler.
        fragment.progressHandler.obtainMessage(2, newProgress).sendToTarget();
    }
}
