/*
 * Exercises MainActivity end to end through Launch. Each test edits a fresh copy of the fixture
 * JSON, relaunches with main, then checks toasts, dialogs, started intents, preferences and what
 * the server recorded. Helpers find the area grid inside the dialog, the WebView inside a web
 * screen and the text of the latest dialog. Relaunching with changed data is how a test covers
 * each further case.
 */
package kr.e777.daeriya.jang1309.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kr.e777.daeriya.jang1309.R;
import kr.e777.daeriya.jang1309.dialog.DialogNotice;
import kr.e777.daeriya.jang1309.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends Launch {

    /**
     * SHOP is expected to open inside the app, BANNER is the fixture's banner_url, and PREPARING
     * is the toast shown for features that are not offered.
     */
    static final String SHOP = "http://m.shop.example/item/7", BANNER = "https://event.example/benefit", PREPARING = "서비스 준비중입니다.";

    PreferenceUtil pref() { return new PreferenceUtil(RuntimeEnvironment.getApplication()); }

    View child(View parent) { return ((ViewGroup) parent).getChildAt(0); }

    /**
     * The area grid is expected to be the first child of the AlertDialog's custom frame.
     */
    GridView grid(MainActivity main) { return (GridView) child(main.dialog.findViewById(androidx.appcompat.R.id.custom)); }

    String loaded(WebViewActivity web) { return shadowOf((WebView) child(web.findViewById(android.R.id.content))).getLastLoadedUrl(); }

    JsonObject data(String key, String value) throws Exception {
        JsonObject data = data();
        data.addProperty(key, value);
        return data;
    }

    /**
     * Removes entries at index keep until 5 + keep remain. With 14 entries, keep 1 leaves the
     * first and the last five, and keep 0 leaves the last five.
     */
    JsonObject areas(int keep) throws Exception {
        JsonObject data = data();
        JsonArray direct = data.getAsJsonArray("direct");
        while (direct.size() > 5 + keep) direct.remove(keep);
        return data;
    }

    String lastDialog() { return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()); }

    /**
     * Clicks OK on the most recent AlertDialog.
     */
    void positive() { ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick(); }

    /**
     * The fixture gives 12,500 points. A userLevel of 1 hides the badge, and an unknown token
     * brings the error toast.
     */
    @Test
    public void pointsInWonBadgeByLevelAndToastOnFailure() throws Exception {
        MainActivity main = main(data());
        assertEquals("12,500원", text(main, R.id.total_money));
        assertTrue(main.findViewById(R.id.main_badge).isShown());
        JsonObject data = data();
        data.getAsJsonObject("users").getAsJsonObject(TOKEN).addProperty("userLevel", "1");
        assertFalse(main(data).findViewById(R.id.main_badge).isShown());
        data.getAsJsonObject("users").remove(TOKEN);
        main(data);
        assertEquals("오류가 발생했습니다.", toast());
    }

    /**
     * Returns the first dialog shown since the last reset, or null once that dialog is no longer a
     * showing notice.
     */
    DialogNotice notice() {
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        return dialog instanceof DialogNotice && dialog.isShowing() ? (DialogNotice) dialog : null;
    }

    /**
     * Close keeps the notice for the next launch, "never" suppresses it, and a changed notice text
     * brings it back.
     */
    @Test
    public void noticeStaysOnUntilDontShowAgain() throws Exception {
        main(data());
        notice().findViewById(R.id.notice_close).performClick();
        main(data());
        notice().findViewById(R.id.notice_never).performClick();
        main(data());
        assertNull(notice());
        main(data("notice", "새 공지"));
        assertTrue(texts(notice().getWindow().getDecorView()).startsWith("새 공지"));
    }

    /**
     * 26 areas give three columns and 14 give two. Clicking index 5 saves nothing, while index 1
     * is saved, closes the dialog, sends the area phone and reloads the points. With six areas no
     * dialog appears, and index 0 is saved and sent.
     */
    @Test
    public void areaGridChoiceIsSavedSentAndReloadsPoints() throws Exception {
        JsonObject data = data();
        // Appends 12 copies of the first area, which gives 26.
        for (int i = 0; i < 12; i++) data.getAsJsonArray("direct").add(data.getAsJsonArray("direct").get(0));
        assertEquals(3, grid(main(data)).getNumColumns());
        MainActivity main = main(data());
        GridView grid = grid(main);
        assertEquals(14, grid.getCount());
        assertEquals(2, grid.getNumColumns());
        grid.performItemClick(null, 5, 5);
        assertEquals(-1, pref().getDaeriCall());
        server.user(TOKEN).addProperty("total_deposit", "3000");
        grid.performItemClick(null, 1, 1);
        assertEquals(1, pref().getDaeriCall());
        assertFalse(main.dialog.isShowing());
        idleUntil(() -> text(main, R.id.total_money).equals("3,000원"));
        assertEquals("0311234567", server.user(TOKEN).get("area_phone").getAsString());
        assertNull(main(areas(1)).dialog);
        assertEquals(0, pref().getDaeriCall());
        idleUntil(() -> server.user(TOKEN).has("area_id"));
    }

    /**
     * Calling before an area is chosen shows a toast. After index 2 is chosen it dials that area's
     * number, and with only the last five areas it shows PREPARING.
     */
    @Test
    public void daeriCallDialsTheChosenArea() throws Exception {
        MainActivity main = main(data());
        click(main, R.id.daeri_call_btn);
        assertEquals("지역을 선택해 주세요.", toast());
        grid(main).performItemClick(null, 2, 2);
        click(main, R.id.daeri_call_btn);
        assertEquals("tel:0321230013", next(main).getDataString());
        click(main(areas(0)), R.id.daeri_call_btn);
        assertEquals(PREPARING, toast());
    }

    /**
     * A shop URL in the launch intent or in a new intent opens ShopActivity with WEB_URL. Any
     * other URL is started with the URL as intent data.
     */
    @Test
    public void urlExtraOpensShopInAppAndOthersInBrowser() throws Exception {
        ActivityController<MainActivity> main = main(data(), new Intent().putExtra("url", SHOP));
        assertEquals(SHOP, loaded(Robolectric.buildActivity(ShopActivity.class, next(main.get())).setup().get()));
        main.newIntent(new Intent().putExtra("url", "https://news.example/1"));
        assertEquals("https://news.example/1", next(main.get()).getDataString());
        main.newIntent(new Intent().putExtra("url", SHOP));
        assertEquals(SHOP, next(main.get()).getStringExtra("WEB_URL"));
    }

    /**
     * Both buttons open the banner URL; with an empty banner_url, each one shows PREPARING
     * instead.
     */
    @Test
    public void benefitAndVipOpenBannerOrToast() throws Exception {
        MainActivity main = main(data());
        click(main, R.id.benefit_btn);
        assertEquals(BANNER, next(main).getDataString());
        click(main, R.id.vip_service);
        assertEquals(BANNER, next(main).getDataString());
        main = main(data("banner_url", ""));
        click(main, R.id.benefit_btn);
        click(main, R.id.vip_service);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(PREPARING, toast());
    }

    /**
     * The recommender screen is a WebViewActivity with its title set and a URL ending in the
     * user's token.
     */
    @Test
    public void recommenderScreenLoadsAddressWithToken() throws Exception {
        MainActivity main = main(data());
        click(main, R.id.recommender_btn);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next(main)).setup().get();
        assertEquals("추천인 등록", web.getTitle());
        assertTrue(loaded(web).endsWith("token=" + TOKEN));
    }

    /**
     * The share chooser wraps an intent whose text is the kakao_message from INIT.
     */
    @Test
    public void recommendSharesKakaotalkMessage() throws Exception {
        MainActivity main = main(data());
        click(main, R.id.recommend_btn);
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("추천인 등록하고 포인트 받으세요", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void screensOpenFromMain() throws Exception {
        MainActivity main = main(data());
        // The button at each index must start the screen at the same index.
        int[] buttons = {R.id.setting_btn, R.id.withdraw_btn, R.id.deposit_btn, R.id.deposit_cash_btn};
        Class<?>[] screens = {SettingActivity.class, BaseWithdrawActivity.class, DepositActivity.class, BarcodeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }

    /**
     * With GPS on, the store screen opens. With GPS off, the dialog's OK opens location settings.
     * Without cate_sub, nothing starts.
     */
    @Test
    public void storesNeedCategoriesAndGps() throws Exception {
        MainActivity main = main(data());
        click(main, R.id.store_btn);
        assertEquals(BaseStoreActivity.class.getName(), next(main).getComponent().getClassName());
        shadowOf(main.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(main, R.id.store_btn);
        positive();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(main).getAction());
        JsonObject data = data();
        data.remove("cate_sub");
        main = main(data);
        click(main, R.id.store_btn);
        assertNull(next(main));
    }

    /**
     * Each of the three buttons shows PREPARING once.
     */
    @Test
    public void appButtonsToastPreparing() throws Exception {
        MainActivity main = main(data());
        for (int id : new int[]{R.id.app_call, R.id.app_instead, R.id.app_reserve}) click(main, id);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(PREPARING, toast());
    }

    /**
     * Relies on BackPressCloseHandler: the first press only warns, and a second press within two
     * seconds finishes the activity.
     */
    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        MainActivity main = main(data());
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * A simulated fix is saved as the latitude and longitude preferences, and destroying the
     * activity must unregister every location listener.
     */
    @Test
    public void locationUpdatesAreSavedUntilDestroyed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = main(data(), new Intent());
        MainActivity main = controller.get();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(37.5);
        location.setLongitude(127.25);
        shadowOf(main.locationManager).simulateLocation(location);
        idleUntil(() -> pref().getLocationLat() == 37.5);
        assertEquals(127.25, pref().getLocationLon(), 0);
        controller.destroy();
        assertTrue(shadowOf(main.locationManager).getLocationUpdateListeners().isEmpty());
    }

    /**
     * The fixture's version shows no update dialog. Version 2.0 brings one whose OK opens the
     * store page for this package.
     */
    @Test
    public void updateOfferedOnlyWhenVersionsDiffer() throws Exception {
        main(data());
        assertFalse(lastDialog().contains("새 버전"));
        MainActivity main = main(data("version", "2.0"));
        assertTrue(lastDialog().contains("새 버전이 있습니다."));
        positive();
        assertEquals("market://details?id=kr.e777.daeriya.jang1309", next(main).getDataString());
    }
}
