/*
 * Shared base for the Robolectric screen tests. backend starts a local BackendServer with the
 * given JSON, points api.url at it and saves TOKEN; intro and main then launch the screens in that
 * order, waiting on the main looper until each has settled. Other helpers read toasts, view texts
 * and started intents.
 */
package kr.e777.daeriya.jang1309.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import kr.e777.daeriya.jang1309.R;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/* Starts the app as a user does: backend stand-in, token, launcher, main. */
@RunWith(RobolectricTestRunner.class)
public abstract class Launch {

    /**
     * Saved as "user_token" in the app's preferences file, so every request sends it; tests also
     * look up the server's user entry by this value.
     */
    static final String TOKEN = "token-0001";
    static BackendServer server;

    /**
     * Rereads the fixture on each call, so a test can edit its copy freely.
     */
    JsonObject data() throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8")).getAsJsonObject();
    }

    /**
     * Stops any earlier server first. commit writes the token synchronously, so the first request
     * already carries it. The shadow resets keep toasts and dialogs from earlier launches out of
     * the assertions.
     */
    void backend(JsonObject data) throws Exception {
        stop();
        server = new BackendServer(data.toString());
        System.setProperty("api.url", server.url());
        RuntimeEnvironment.getApplication().getSharedPreferences("daeri_pref", 0).edit().putString("user_token", TOKEN).commit();
        ShadowToast.reset();
        ShadowDialog.reset();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /**
     * Waits until the intro screen either finishes after a good INIT response or shows a toast on
     * failure.
     */
    IntroActivity intro(Intent intent) throws InterruptedException {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        idleUntil(() -> intro.isFinishing() || toast() != null);
        return intro;
    }

    /**
     * MainActivity starts from the intent that intro launched, so extras pass through. It counts
     * as ready once the points text or a toast appears.
     */
    ActivityController<MainActivity> main(JsonObject data, Intent intent) throws Exception {
        backend(data);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next(intro(intent))).setup();
        idleUntil(() -> text(main.get(), R.id.total_money).length() > 0 || toast() != null);
        return main;
    }

    MainActivity main(JsonObject data) throws Exception {
        return main(data, new Intent()).get();
    }

    /**
     * Runs up to 1000 rounds of 10 ms looper time plus a real 10 ms sleep, which gives network
     * threads time to post their callbacks.
     */
    void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 1000) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Runs posted work first, then takes the next started intent, or null if none was started.
     */
    Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    String toast() { return ShadowToast.getTextOfLatestToast(); }

    String text(Activity activity, int id) { return ((TextView) activity.findViewById(id)).getText().toString(); }

    void click(Activity activity, int id) { activity.findViewById(id).performClick(); }

    /**
     * Walks the views depth-first and writes one line for each visible, non-empty TextView.
     */
    String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) texts.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }
}
