/*
 * Menu screen that gets the location service and reads two values from directArrayList.
 * installPage takes the lat_lon of a type "105" entry and allianceCall takes the phone of a type
 * "107" entry. init also starts a Handler loop that flips handlerFlag every 500 ms. onDestroy
 * removes every pending callback and message from that Handler, which ends the loop.
 */
package kr.e777.daeriya.jang1309.ui;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import kr.e777.daeriya.jang1309.R;
import kr.e777.daeriya.jang1309.databinding.ActivityMenuBinding;

/*
 * 메인메뉴
 * */
public class MenuActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMenuBinding binding;

    private Handler handler;
    private boolean handlerFlag = false;

    private String installPage;
    private String allianceCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_menu);
        binding.setActivity(this);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the runnable would keep reposting itself after the activity is destroyed,
        // since each run schedules the next one.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void init() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // 500ms마다 플래그 토글
        handler = new Handler();
        // The runnable reposts itself at the end of each run. handlerFlag starts false, becomes
        // true at 0.5 s, false at 1 s, and keeps alternating.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handlerFlag) {
                    handlerFlag = false;
                } else {
                    handlerFlag = true;
                }
                handler.postDelayed(this, 500);
            }
        }, 500);

        setCallNumber();
    }

    /**
     * Returns early on a null or empty list; with several type "105" or "107" entries, the last
     * one wins.
     */
    private void setCallNumber() {
        if (directArrayList == null || directArrayList.size() == 0) return;

        for (int i = 0; i < directArrayList.size(); i++) {
            if (directArrayList.get(i).get("service_type").equals("105")) {
                installPage = directArrayList.get(i).get("lat_lon");
            } else if (directArrayList.get(i).get("service_type").equals("107")) {
                allianceCall = directArrayList.get(i).get("phone");
            }
        }
    }

    /**
     * Counts the entries whose service_type equals the argument, and returns 0 for a null or empty
     * list.
     */
    private int getCountOfServiceType(String serviceType) {
        int count = 0;

        if (directArrayList != null) {
            if (directArrayList.size() > 0) {
                for (int i = 0; i < directArrayList.size(); i++) {
                    if (directArrayList.get(i).get("service_type").equals(serviceType)) {
                        count++;
                    }
                }
            }
        }

        return count;
    }
}
