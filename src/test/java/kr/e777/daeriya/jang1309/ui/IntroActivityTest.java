package kr.e777.daeriya.jang1309.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import kr.e777.daeriya.jang1309.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @After
    public void stop() {
        Launch.stop();
    }

    @Test
    public void startLoadsInitDataAndOpensMainWithItsExtras() throws Exception {
        Launch.backend(Launch.data());
        IntroActivity intro = Launch.intro(new Intent().putExtra("url", "https://news.example/1"));

        assertTrue(intro.isFinishing());
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://news.example/1", next.getStringExtra("url"));
        assertEquals("1.0", BaseActivity.initVO.version);
        assertEquals(10, BaseActivity.directArrayList.size());
        PreferenceUtil pref = new PreferenceUtil(intro);
        assertEquals("https://event.example/benefit", pref.getBannerUrl());
        assertTrue(pref.getKakaotalkMessage().startsWith("안전한 대리운전"));
        assertTrue(pref.getNoticeContent().startsWith("연말 이벤트"));
        assertTrue(pref.isNoticeState());
    }

    @Test
    public void failedInitToastsAndStays() throws Exception {
        Launch.backend(Launch.data());
        Launch.stop();
        IntroActivity intro = Launch.intro(new Intent());

        assertEquals("일시적인 오류가 발생했습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());
        assertEquals(null, shadowOf(intro).getNextStartedActivity());
    }
}
