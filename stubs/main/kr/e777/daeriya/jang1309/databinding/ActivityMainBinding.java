/* Stand-in for the class that data binding generates from layout/activity_main.xml. */
package kr.e777.daeriya.jang1309.databinding;

import android.app.Activity;
import android.widget.TextView;

import kr.e777.daeriya.jang1309.R;
import kr.e777.daeriya.jang1309.ui.MainActivity;

public class ActivityMainBinding {
    public final TextView daeriCallTxt;
    public final TextView totalMoney;
    public final TextView mainBadge;
    private MainActivity mActivity;

    public ActivityMainBinding(Activity root) {
        daeriCallTxt = root.findViewById(R.id.daeri_call_txt);
        totalMoney = root.findViewById(R.id.total_money);
        mainBadge = root.findViewById(R.id.main_badge);
    }

    public void setActivity(MainActivity activity) {
        mActivity = activity;
    }
}
