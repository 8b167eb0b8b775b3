/* Stand-in for the binding class that data binding generates from layout/activity_main_call_list. */
package kr.e777.daeriya.jang1309.databinding;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kr.e777.daeriya.jang1309.R;
import kr.e777.daeriya.jang1309.ui.MainCallListActivity;

public class ActivityMainCallListBinding {
    public final TextView mainCallListTitle;
    public final RecyclerView mainCallList;

    public ActivityMainCallListBinding(Activity root) {
        mainCallListTitle = root.findViewById(R.id.main_call_list_title);
        mainCallList = root.findViewById(R.id.main_call_list);
    }

    /**
     * Empty here; the generated setter stores the activity and requests a rebind.
     */
    public void setActivity(MainCallListActivity activity) { }
}
