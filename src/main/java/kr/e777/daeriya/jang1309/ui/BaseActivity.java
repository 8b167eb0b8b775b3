/*
 * Common base for the app's screens. onCreate creates the preferences, REST client and back-press
 * handler that subclasses use, and two static fields hold the init response shared by every
 * screen. Subclasses must call super.onCreate before touching these helpers. versionCheck compares
 * the installed version with the server's version and offers the store page when they differ.
 */
package kr.e777.daeriya.jang1309.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import kr.e777.daeriya.jang1309.R;
import kr.e777.daeriya.jang1309.network.DefaultRestClient;
import kr.e777.daeriya.jang1309.util.BackPressCloseHandler;
import kr.e777.daeriya.jang1309.util.PreferenceUtil;
import kr.e777.daeriya.jang1309.vo.InitVO;

public class BaseActivity extends AppCompatActivity {

    /**
     * IntroActivity sets this from the INIT response, and it stays null until then. Because it is
     * static, it outlives any single activity.
     */
    public static InitVO initVO;
    public static ArrayList<HashMap<String, String>> directArrayList;

    protected Context mCtx;
    protected PreferenceUtil pref;
    protected DefaultRestClient defaultRestClient;
    protected LocationManager locationManager;
    protected AlertDialog dialog;
    protected BackPressCloseHandler backPressCloseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = this;
        pref = new PreferenceUtil(this);
        defaultRestClient = new DefaultRestClient(this);
        backPressCloseHandler = new BackPressCloseHandler(this);
    }

    /**
     * Joins the package name and the version with a slash and is sent as the User-Agent header.
     * For example, a versionName of 1.0 gives "kr.e777.daeriya.jang1309/1.0".
     */
    protected String getUserAgent() {
        return getPackageName() + "/" + getVersionName();
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    protected void versionCheck() {
        // Does nothing before the init data has arrived, or when the two version strings match
        // exactly.
        if (initVO == null || getVersionName().equals(initVO.version)) return;
        new AlertDialog.Builder(mCtx).setMessage(R.string.update_new).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())))).show();
    }
}
