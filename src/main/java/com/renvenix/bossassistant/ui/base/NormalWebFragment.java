/*
 * Web fragment that loads the url argument and shows the title argument in the host activity's
 * header.
 */
package com.renvenix.bossassistant.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 网页加载
 */

public class NormalWebFragment extends BaseWebFragment {

    public String url;
    public String title;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setTitleText(title);
            }
        }
    }

    @Override
    public void loadContent(WebView webView) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Arguments are read here, before onActivityCreated, where the base class calls loadContent. A
     * missing key gives an empty string, so nothing is loaded and the title stays unchanged.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            url = getArguments().getString("url", "");
            title = getArguments().getString("title", "");
        }
    }
}
