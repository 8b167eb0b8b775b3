/* Stand-in for the binding class that data binding generates from layout/activity_menu. */
package kr.e777.daeriya.jang1309.databinding;

import android.app.Activity;

import kr.e777.daeriya.jang1309.ui.MenuActivity;

public class ActivityMenuBinding {

    public ActivityMenuBinding(Activity root) { }

    public void setActivity(MenuActivity activity) { }
}
