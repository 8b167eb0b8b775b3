/*
 * Closes the task on a second back press; the first press only records its time and shows a toast.
 */
package kr.e777.daeriya.jang1309.util;

import android.app.Activity;

import kr.e777.daeriya.jang1309.R;

public class BackPressCloseHandler {

    private final Activity activity;
    private long backKeyPressedTime = 0;

    public BackPressCloseHandler(Activity activity) {
        this.activity = activity;
    }

    // 2초 안에 한 번 더 누르면 종료
    public void onAllBackPressed() {
        // Example: a press at 10,000 ms stores 10,000. Another press at 11,500 finishes the task,
        // while one at 12,500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();
            Utils.toastShowing(activity, activity.getString(R.string.back_press_close));
        } else {
            activity.finishAffinity();
        }
    }
}
