/*
 * Stateless helpers shared by the screens: money and phone-number formatting, toasts, and intents
 * for sharing, dialing and the location settings.
 */
package kr.e777.daeriya.jang1309.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.text.DecimalFormat;

import kr.e777.daeriya.jang1309.R;

public class Utils {

    /**
     * For example, 12500 formats as "12,500" and is placed into the money_won string; 0 stays "0".
     */
    public static String moneyFormatToWon(Context context, int money) {
        return context.getString(R.string.money_won, new DecimalFormat("#,##0").format(money));
    }

    public static void toastShowing(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void shareRecommend(Context context, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_title)));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it places no call.
     */
    public static void callTel(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Returns false right after showing the dialog, because the dialog does not wait for the user,
     * whether or not they then open the settings.
     */
    public static boolean chkGpsService(final Context context, LocationManager locationManager) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return true;
        new AlertDialog.Builder(context).setMessage(R.string.gps_off).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) ->
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))).show();
        return false;
    }

    // 15880000 -> 1588-0000, 021234567 -> 02-123-4567
    public static String phoneNumberHyphenAdd(String number) {
        // Eight digits starting with 1 are split 4-4. Otherwise a 02 or three-digit 0xx prefix, a
        // 3- or 4-digit middle and a 4-digit end are hyphenated, so 01012345678 becomes
        // 010-1234-5678, and a number that matches neither rule, such as 1234, is returned
        // unchanged.
        if (number.matches("1\\d{7}")) return number.substring(0, 4) + "-" + number.substring(4);
        return number.replaceFirst("^(02|0[1-9]\\d)(\\d{3,4})(\\d{4})$", "$1-$2-$3");
    }
}
