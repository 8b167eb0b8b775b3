/*
 * Checks the intro flow and several other screens against the local backend, plus the phone-number
 * hyphen rules. Each screen test first starts the backend and runs intro, so BaseActivity's static
 * init data is in place.
 */
package kr.e777.daeriya.jang1309.ui;

import static org.junit.Assert.*;

import android.content.Intent;

import kr.e777.daeriya.jang1309.util.PreferenceUtil;
import kr.e777.daeriya.jang1309.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class ScreensTest extends Launch {

    /**
     * Intro must pass its url extra on to MainActivity and store the banner, share message and
     * notice from INIT.
     */
    @Test
    public void startLoadsInitDataAndOpensMainWithItsExtras() throws Exception {
        backend(data());
        IntroActivity intro = intro(new Intent().putExtra("url", "https://news.example/1"));
        Intent main = next(intro);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("https://news.example/1", main.getStringExtra("url"));
        PreferenceUtil pref = new PreferenceUtil(intro);
        assertEquals("https://event.example/benefit", pref.getBannerUrl());
        assertEquals("추천인 등록하고 포인트 받으세요", pref.getKakaotalkMessage());
        assertEquals("12월 호출 포인트 두 배", pref.getNoticeContent());
    }

    /**
     * Stopping the server before intro makes the request fail, so intro shows a toast and starts
     * nothing.
     */
    @Test
    public void failedInitToastsAndStays() throws Exception {
        backend(data());
        stop();
        IntroActivity intro = intro(new Intent());
        assertEquals("오류가 발생했습니다.", toast());
        assertNull(next(intro));
    }

    /**
     * A call list of type 5 shows its title and each entry with a hyphenated number.
     */
    @Test
    public void callListShowsEntriesOfItsType() throws Exception {
        backend(data());
        intro(new Intent());
        MainCallListActivity list = Robolectric.buildActivity(MainCallListActivity.class,
                new Intent().putExtra("title", "탁송").putExtra("type", "5")).setup().get();
        // Idles the main looper so posted work has run before the texts are read.
        next(list);
        assertEquals("탁송\n탁송 서울\n번호 : 02-123-4567\n탁송 경기\n번호 : 010-1234-5678\n", texts(list.findViewById(android.R.id.content)));
    }

    /**
     * Reads the fields by reflection after destroy. After 500 ms of looper time, the timer flag
     * must be off.
     */
    @Test
    public void menuReadsInstallPageAndAllianceCallThenStopsItsTimer() throws Exception {
        backend(data());
        intro(new Intent());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().destroy().get();
        assertEquals("https://app.example/install", ReflectionHelpers.getField(menu, "installPage"));
        assertEquals("15880107", ReflectionHelpers.getField(menu, "allianceCall"));
        ShadowLooper.idleMainLooper(500);
        assertFalse(ReflectionHelpers.getField(menu, "handlerFlag"));
    }

    @Test
    public void phoneNumbersGetHyphens() {
        // Pairs each input with its expected output; 1234 matches neither rule and stays as it is.
        String[] numbers = {"15880000", "021234567", "0212345678", "0311234567", "01012345678", "1234"};
        String[] shown = {"1588-0000", "02-123-4567", "02-1234-5678", "031-123-4567", "010-1234-5678", "1234"};
        for (int i = 0; i < numbers.length; i++) assertEquals(shown[i], Utils.phoneNumberHyphenAdd(numbers[i]));
    }
}
