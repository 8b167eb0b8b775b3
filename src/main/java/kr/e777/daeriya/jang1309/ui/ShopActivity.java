/*
 * Loads its page from the "WEB_URL" extra instead of "webUrl".
 */
package kr.e777.daeriya.jang1309.ui;

public class ShopActivity extends WebViewActivity {

    @Override
    protected String getWebUrl() {
        return getIntent().getStringExtra("WEB_URL");
    }
}
