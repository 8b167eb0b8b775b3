/*
 * Shows one full-screen WebView that loads the URL from getWebUrl, with an optional title from the
 * "title" extra. Subclasses override getWebUrl to read a different extra.
 */
package kr.e777.daeriya.jang1309.ui;

import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("title")) setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getWebUrl());
    }

    protected String getWebUrl() {
        return getIntent().getStringExtra("webUrl");
    }
}
