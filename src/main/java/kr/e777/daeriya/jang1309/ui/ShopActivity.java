package kr.e777.daeriya.jang1309.ui;

/*
 * 쇼핑몰 웹 화면: 주소는 엑스트라 WEB_URL
 * */
public class ShopActivity extends WebViewActivity {

    @Override
    protected String getWebUrl() {
        return getIntent().getStringExtra("WEB_URL");
    }
}
