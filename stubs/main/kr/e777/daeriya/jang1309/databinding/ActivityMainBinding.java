/* Stand-in for the binding class that data binding generates from layout/activity_main. */
package kr.e777.daeriya.jang1309.databinding;

import android.app.Activity;
import android.widget.TextView;

import kr.e777.daeriya.jang1309.R;
import kr.e777.daeriya.jang1309.ui.MainActivity;

public class ActivityMainBinding {
    public final TextView daeriCallTxt;
    public final TextView totalMoney;
    public final TextView mainBadge;

    public ActivityMainBinding(Activity root) {
        daeriCallTxt = root.findViewById(R.id.daeri_call_txt);
        totalMoney = root.findViewById(R.id.total_money);
        mainBadge = root.findViewById(R.id.main_badge);
    }

    /**
     * Empty here; the generated setter stores the activity and requests a rebind.
     */
    public void setActivity(MainActivity activity) { }
}
