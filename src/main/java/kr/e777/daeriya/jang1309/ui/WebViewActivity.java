package kr.e777.daeriya.jang1309.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/*
 * 웹 화면: 제목은 엑스트라 title, 주소는 webUrl
 * */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) setTitle(title);

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getWebUrl());
    }

    protected String getWebUrl() {
        return getIntent().getStringExtra("webUrl");
    }
}
