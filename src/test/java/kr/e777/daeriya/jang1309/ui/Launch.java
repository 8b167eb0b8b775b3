package kr.e777.daeriya.jang1309.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import kr.e777.daeriya.jang1309.R;
import kr.e777.daeriya.jang1309.util.PreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/*
 * Starts the app as a user would: the backend stand-in on a data text, the sign-in token in the preferences,
 * the launcher, and the main screen it opens; the main looper is idled until the backend has answered.
 */
public class Launch {

    public static final String TOKEN = "token-0001";
    public static BackendServer server;

    public static JsonObject data() throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8")).getAsJsonObject();
    }

    public static void backend(JsonObject data) throws Exception {
        stop();
        server = new BackendServer(data.toString());
        System.setProperty("api.url", server.url());
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceUtil.NAME, 0).edit()
                .putString(PreferenceUtil.USER_TOKEN, TOKEN).commit();
        ShadowToast.reset();
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /* The launcher, until INIT has answered. */
    public static IntroActivity intro(Intent intent) {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        idleUntil(() -> intro.isFinishing() || ShadowToast.getLatestToast() != null);
        return intro;
    }

    /* The launcher on data, then the main screen it starts, until the points have answered. */
    public static ActivityController<MainActivity> main(JsonObject data, Intent intent) throws Exception {
        backend(data);
        Intent next = shadowOf(intro(intent)).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        TextView points = main.get().findViewById(R.id.total_money);
        idleUntil(() -> points.length() > 0 || ShadowToast.getLatestToast() != null);
        return main;
    }

    public static MainActivity main(JsonObject data) throws Exception {
        return main(data, new Intent()).get();
    }

    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 1000) throw new AssertionError("no answer in 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /* The texts a view shows, with those of its children, one a line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
