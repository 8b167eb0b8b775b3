/*
 * Typed getters and setters over the private "daeri_pref" preferences file, which every instance
 * shares, so values written by one screen are read by the others. Writes use apply, which updates
 * the in-memory values at once and saves to disk in the background.
 */
package kr.e777.daeriya.jang1309.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private final SharedPreferences pref;

    public PreferenceUtil(Context context) {
        pref = context.getSharedPreferences("daeri_pref", Context.MODE_PRIVATE);
    }

    /**
     * A missing string key reads as the empty string.
     */
    private String get(String key) { return pref.getString(key, ""); }

    /**
     * String.valueOf turns a double into text and turns a null value into the string "null".
     */
    private void put(String key, Object value) { pref.edit().putString(key, String.valueOf(value)).apply(); }

    public boolean isNoticeState() { return pref.getBoolean("notice_state", true); }

    public void setNoticeState(boolean state) { pref.edit().putBoolean("notice_state", state).apply(); }

    public String getNoticeContent() { return get("notice_content"); }

    public void setNoticeContent(String content) { put("notice_content", content); }

    /**
     * Returns -1 when no index has been saved.
     */
    public int getDaeriCall() { return pref.getInt("daeri_call", -1); }

    public void setDaeriCall(int index) { pref.edit().putInt("daeri_call", index).apply(); }

    public void setDaeriCallId(String id) { put("daeri_call_id", id); }

    public void setDaeriCallNumber(String number) { put("daeri_call_number", number); }

    public String getBannerUrl() { return get("banner_url"); }

    public void setBannerUrl(String url) { put("banner_url", url); }

    public String getKakaotalkMessage() { return get("kakaotalk_message"); }

    public void setKakaotalkMessage(String message) { put("kakaotalk_message", message); }

    public String getUserToken() { return get("user_token"); }

    /**
     * Location reads default to 0.0, and a stored value that is not a number makes parseDouble
     * throw.
     */
    public double getLocationLat() { return Double.parseDouble(pref.getString("location_lat", "0")); }

    public void setLocationLat(double lat) { put("location_lat", lat); }

    public double getLocationLon() { return Double.parseDouble(pref.getString("location_lon", "0")); }

    public void setLocationLon(double lon) { put("location_lon", lon); }
}
