/*
 * Runs MainActivity on data() through the inherited main() helper, then prints its visible texts,
 * whether the main_badge view is shown, and the texts of each dialog still open.
 */
package kr.e777.daeriya.jang1309.ui;

import android.app.Dialog;

import kr.e777.daeriya.jang1309.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/* The start (README), not a test: prints what the main screen shows. */
public class StartApp extends Launch {

    @Test
    public void start() throws Exception {
        MainActivity main = main(data());
        System.out.println("== main screen\n" + texts(main.findViewById(android.R.id.content)) + "VIP badge shown: " + main.findViewById(R.id.main_badge).isShown());
        // ShadowDialog keeps every dialog ever shown, dismissed ones included, so isShowing keeps
        // only open ones.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) System.out.println("== open dialog\n" + texts(dialog.getWindow().getDecorView()));
        }
    }
}
