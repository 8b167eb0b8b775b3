/*
 * Main screen that opens a link passed in the "url" extra, wires the menu buttons, and shows the
 * deposit total and VIP badge loaded from the server. Phone numbers come from the shared
 * directArrayList. setCallNumber fills one field per service type, and displayCall replaces
 * daeriCall with the phone of the type "1" region whose index is stored in pref, where -1 means no
 * region chosen yet. When no region is stored, setArea opens a non-cancelable picker. Picking a
 * region reports it to the server and reloads the deposit data. Each location fix is saved to pref
 * and starts a reverse-geocoding task; onDestroy unregisters the listener and cancels the task.
 */
package kr.e777.daeriya.jang1309.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.e777.daeriya.jang1309.R;
import kr.e777.daeriya.jang1309.adapter.AreaListAdapter;
import kr.e777.daeriya.jang1309.databinding.ActivityMainBinding;
import kr.e777.daeriya.jang1309.dialog.DialogNotice;
import kr.e777.daeriya.jang1309.network.RetrofitService;
import kr.e777.daeriya.jang1309.util.Utils;
import kr.e777.daeriya.jang1309.vo.EditAreaVO;
import kr.e777.daeriya.jang1309.vo.WithdrawInfoVO;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 메인
 * */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMainBinding binding;

    /**
     * Holds the most recent geocoding task; each location fix replaces it, and onDestroy cancels
     * whichever one is current.
     */
    private GPSLocationTask mGPSLocationTask;

    /*
     * 지역설정시 지역전화번호
     * */
    private String daeriCall;

    /*
     * 지역설정시 지역 아이디
     * */
    private String daeriCallId;
    /**
     * setCallNumber fills these from the phone of the matching service type, except profitPage,
     * which takes the lat_lon value of the type "4" entry.
     */
    private String taxiCall;
    private String profitPage;
    private String quickCall;
    private String flowerCall;
    private String tacsongCall;
    private String rentCall;
    private String inquireCall;

    /**
     * Shared by the onClick cases that build an Intent before starting it.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setActivity(this);

        // url 엑스트라 처리
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Links with the shop prefix open inside the app in ShopActivity through the WEB_URL
            // extra; any other link goes to whichever app handles ACTION_VIEW.
            if (bundle.containsKey("url")) {
                // 앱에서 띄우기
                if (bundle.getString("url").startsWith("http://m.shop.example/")) {
                    Intent intent = new Intent(mCtx, ShopActivity.class);
                    intent.putExtra("WEB_URL", bundle.getString("url"));
                    startActivity(intent);
                } else {
                    // 인터넷으로 띄우기
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("url"))));
                }
            }
        }

        init();
        versionCheck();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that setLocationProvider registered for both providers;
        // cancel(true) also asks a running geocoding task to be interrupted.
        locationManager.removeUpdates(mLocationListener);
        if (mGPSLocationTask != null) {
            mGPSLocationTask.cancel(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Uses the same routing as onCreate, for a url delivered while this activity instance is
        // reused.
        if (intent.hasExtra("url")) {
            // 앱에서 띄우기
            if (intent.getStringExtra("url").startsWith("http://m.shop.example/")) {
                Intent shopIntent = new Intent(mCtx, ShopActivity.class);
                shopIntent.putExtra("WEB_URL", intent.getStringExtra("url"));
                startActivity(shopIntent);
            } else {
                // 인터넷으로 띄우기
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("url"))));
            }
        }
    }

    private void init() {
        findViewById(R.id.benefit_btn).setOnClickListener(this);
        findViewById(R.id.setting_btn).setOnClickListener(this);
        findViewById(R.id.withdraw_btn).setOnClickListener(this);
        findViewById(R.id.deposit_btn).setOnClickListener(this);
        findViewById(R.id.recommender_btn).setOnClickListener(this);
        findViewById(R.id.recommend_btn).setOnClickListener(this);
        findViewById(R.id.daeri_call_btn).setOnClickListener(this);
        findViewById(R.id.store_btn).setOnClickListener(this);
        findViewById(R.id.app_call).setOnClickListener(this);
        findViewById(R.id.app_instead).setOnClickListener(this);
        findViewById(R.id.app_reserve).setOnClickListener(this);
        findViewById(R.id.deposit_cash_btn).setOnClickListener(this);
        findViewById(R.id.vip_service).setOnClickListener(this);

        // The notice appears while pref says so; on dismiss, the state is set to the dialog's
        // isCancel() result, and init reads that state on the next launch.
        if (pref.isNoticeState()) {
            final DialogNotice dialogNotice = new DialogNotice(mCtx, pref.getNoticeContent());
            dialogNotice.show();
            dialogNotice.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pref.setNoticeState(dialogNotice.isCancel());
                }
            });
        }

        // locationManager must be assigned before setLocationProvider registers listeners, and
        // before onDestroy removes them.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        setLocationProvider();
        setCallNumber();

        // 지역설정이 안되어 있을경우 최초 한번만.. 재시작시에도 보여주게 함
        if (pref.getDaeriCall() == -1) {
            // A stored -1 means no region has been chosen, so the picker dialog opens.
            setArea();
        } else {
            // With exactly one type "1" entry, the index is reset to 0 and reported to the server;
            // otherwise the stored index is resolved to a phone number without any server call.
            if (getCountOfServiceType("1") == 1) {
                pref.setDaeriCall(0);
                displayCall(true);
            } else {
                displayCall(false);
            }
        }

        getData();

        binding.daeriCallTxt.setText(getString(R.string.daeri_call_txt01) + " " + getString(R.string.daeri_call_txt02));
    }

    /**
     * Requests deposit info with an empty JSON body, shows total_deposit as a won amount, and
     * shows the badge only when userLevel is "10". A null body, a non-numeric total or any other
     * exception in the callback ends in the same error toast as a network failure. displayCall
     * calls this again after a region update.
     */
    private void getData() {
        try {
            RetrofitService restService = defaultRestClient.getClient(RetrofitService.class, getUserAgent(), "DEPOSIT_INFO");
            Call<WithdrawInfoVO> call = restService.withdrawInfo("{}");
            call.enqueue(new Callback<WithdrawInfoVO>() {
                @Override
                public void onResponse(Call<WithdrawInfoVO> call, Response<WithdrawInfoVO> response) {
                    try {
                        WithdrawInfoVO withdrawInfoVO = response.body();

                        // 포인트
                        binding.totalMoney.setText(Utils.moneyFormatToWon(mCtx, Integer.parseInt(withdrawInfoVO.total_deposit)));

                        // VIP 유저 이미지 표시
                        if (withdrawInfoVO.userLevel.equals("10")) {
                            binding.mainBadge.setVisibility(View.VISIBLE);
                        } else {
                            binding.mainBadge.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                    }
                }

                @Override
                public void onFailure(Call<WithdrawInfoVO> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                }
            });
        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.benefit_btn:
                // benefit_btn and vip_service both open the stored banner URL externally, or show
                // the not-ready toast when the URL is empty.
                if (TextUtils.isEmpty(pref.getBannerUrl())) {
                    Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pref.getBannerUrl())));
                }
                break;
            case R.id.setting_btn:
                startActivity(new Intent(mCtx, SettingActivity.class));
                break;
            case R.id.withdraw_btn:
                startActivity(new Intent(mCtx, BaseWithdrawActivity.class));
                break;
            case R.id.deposit_btn:
                startActivity(new Intent(mCtx, DepositActivity.class));
                break;
            case R.id.recommender_btn:
                // 추천인등록
                intent = new Intent(mCtx, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.webview_title03));
                // The user token goes into the query string of the recommendation page that
                // WebViewActivity loads.
                intent.putExtra("webUrl", String.format("https://app.example/app/recommend.php?app_com_id=%s&token=%s", "YOUR_APP_COM_ID", pref.getUserToken()));
                startActivity(intent);
                break;
            case R.id.recommend_btn:
                // 추천하기
                Utils.shareRecommend(mCtx, pref.getKakaotalkMessage());
                break;
            case R.id.deposit_cash_btn:
                // 바코드 스캔 ( 쿠폰으로 충전 )
                intent = new Intent(mCtx, BarcodeActivity.class);
                startActivity(intent);
                break;
            case R.id.daeri_call_btn:
                // 대리 서비스 타입이 없으면 안내만 표시
                if (getCountOfServiceType("1") == 0) {
                    Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                } else {
                    // This branch runs only when at least one type "1" entry exists. A stored -1
                    // shows the wait-for-region toast instead of dialing.
                    if (pref.getDaeriCall() == -1) {
                        Utils.toastShowing(mCtx, getString(R.string.area_wait));
                    } else {
                        Utils.callTel(mCtx, daeriCall);
                    }
                }
                break;
            case R.id.store_btn:
                // The store screen starts only when initVO has sub-categories and
                // Utils.chkGpsService accepts the GPS state; otherwise no activity is started
                // here.
                if (initVO.cate_sub != null && initVO.cate_sub.size() > 0) {
                    if (Utils.chkGpsService(mCtx, locationManager)) {
                        // 내 주변 가맹점 보기
                        startActivity(new Intent(mCtx, BaseStoreActivity.class));
                    }
                }
                break;
            case R.id.app_call:
                // app_call, app_instead and app_reserve only show the not-ready toast.
                Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                break;
            case R.id.app_instead:
                Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                break;
            case R.id.app_reserve:
                Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                break;
            case R.id.vip_service:
                if (TextUtils.isEmpty(pref.getBannerUrl())) {
                    Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pref.getBannerUrl())));
                }
                break;
        }
    }

    /**
     * Shows a grid of type "1" region names. A null directArrayList skips the dialog entirely. A
     * single region is selected automatically and reported to the server without showing the
     * dialog.
     */
    private void setArea() {
        if (directArrayList == null) return;

        // api에서 받아온 데이터 중 대리 데이터가 하나일 경우 뜨지 않게
        if (getCountOfServiceType("1") == 1) {
            pref.setDaeriCall(0);
            displayCall(true);
            return;
        }

        final GridView view = new GridView(this);
        final ArrayList<String> gridArray = new ArrayList<>();
        for (int i = 0; i < directArrayList.size(); i++) {
            if (directArrayList.get(i).get("service_type").equals("1")) {
                gridArray.add(directArrayList.get(i).get("name"));
            }
        }
        // 14개가 안되면 바둑판식 배치를 하기 위해
        if (gridArray.size() < 14) {
            // Pads with blank cells up to 14. For example, 5 regions get 9 blanks, giving 14 cells
            // in 2 columns. With 15 or more regions there is no padding and the grid uses 3
            // columns.
            for (int j = 0; j < 14 - getCountOfServiceType("1"); j++) {
                gridArray.add("");
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setView(view);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(getString(R.string.area_select));
        builder.setCancelable(false);
        // dialog is a field not declared in this class; the item listener dismisses the picker
        // through it.
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        view.setAdapter(new AreaListAdapter(mCtx, gridArray, pref.getDaeriCall()));
        if (gridArray.size() > 14)
            view.setNumColumns(3);
        else
            view.setNumColumns(2);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on padding cells (any position at or past the region count) are ignored, so
                // the non-cancelable dialog stays open until a real region is picked. The tapped
                // position becomes the index that displayCall resolves.
                if (position < getCountOfServiceType("1")) {
                    pref.setDaeriCall(position);
                    displayCall(true);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Counts only type "1" entries to find the stored index. With types [2,1,3,1] and index 1, the
     * entry at i=3 is used. Its id and phone are stored in the fields and in pref. An empty phone
     * or a null list gives the fixed default number instead. An index past the last type "1" entry
     * leaves the fields unchanged. A null list returns before any server call.
     */
    private void displayCall(boolean edit) {
        String daeriName = "";
        int index = 0;

        if (directArrayList == null) {
            daeriCall = "15990000";
            return;
        } else {
            for (int i = 0; i < directArrayList.size(); i++) {
                if (directArrayList.get(i).get("service_type").equals("1")) {
                    if (pref.getDaeriCall() == index) {
                        if (directArrayList.get(i).get("phone").length() > 0) {
                            daeriCallId = directArrayList.get(i).get("id");
                            daeriCall = directArrayList.get(i).get("phone");

                            pref.setDaeriCallId(daeriCallId);
                            pref.setDaeriCallNumber(daeriCall);

                            daeriName = directArrayList.get(i).get("name");
                        } else
                            daeriCall = "15990000";
                        break;
                    }
                    index++;
                }
            }
        }

        // 지역 변경 통신
        if (edit) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The server receives whatever daeriCallId and daeriCall hold after the lookup
                // above.
                jsonObject.put("area_id", daeriCallId);
                jsonObject.put("area_phone", daeriCall);

                RetrofitService restService = defaultRestClient.getClient(RetrofitService.class, getUserAgent(), "EDIT_AREA");
                Call<EditAreaVO> call = restService.editArea(jsonObject.toString());
                call.enqueue(new Callback<EditAreaVO>() {
                    @Override
                    public void onResponse(Call<EditAreaVO> call, Response<EditAreaVO> response) {
                        try {
                            if (response.isSuccessful()) {
                                System.out.println("dev response : " + response.code() + ", " + response.message());

                                // Reloads the deposit data one second after a successful area
                                // update; the failure path does the same after its error toast.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getData();
                                    }
                                }, 1000);
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                            }
                        } catch (Exception e) {
                            Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                        }
                    }

                    @Override
                    public void onFailure(Call<EditAreaVO> call, Throwable t) {
                        Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getData();
                            }
                        }, 1000);
                    }
                });
            } catch (Exception e) {
                Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
            }
        }
    }

    /**
     * Copies each entry's phone into the field for its service type; types not listed are skipped.
     * When several entries share a type, the last one wins. displayCall later overwrites daeriCall
     * with the chosen region's phone, because init runs this first.
     */
    private void setCallNumber() {
        if (directArrayList == null || directArrayList.size() == 0) return;

        for (int i = 0; i < directArrayList.size(); i++) {
            if (directArrayList.get(i).get("service_type").equals("1")) {
                daeriCall = directArrayList.get(i).get("phone");
            } else if (directArrayList.get(i).get("service_type").equals("2")) {
                quickCall = directArrayList.get(i).get("phone");
            } else if (directArrayList.get(i).get("service_type").equals("3")) {
                flowerCall = directArrayList.get(i).get("phone");
            } else if (directArrayList.get(i).get("service_type").equals("4")) {
                taxiCall = directArrayList.get(i).get("phone");
                profitPage = directArrayList.get(i).get("lat_lon");
            } else if (directArrayList.get(i).get("service_type").equals("5")) {
                tacsongCall = directArrayList.get(i).get("phone");
            } else if (directArrayList.get(i).get("service_type").equals("6")) {
                rentCall = directArrayList.get(i).get("phone");
            } else if (directArrayList.get(i).get("service_type").equals("101")) {
                inquireCall = directArrayList.get(i).get("phone");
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

    @Override
    public void onBackPressed() {
        // Back presses go to the shared handler instead of finishing this activity directly.
        backPressCloseHandler.onAllBackPressed();
    }

    /**
     * Coordinates are written to pref before execute, because the geocoding task reads them from
     * pref rather than from the Location object.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            pref.setLocationLat(latitude);
            pref.setLocationLon(longitude);

            mGPSLocationTask = new GPSLocationTask();
            mGPSLocationTask.execute();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Registers both GPS and network updates, with at most 100 ms between updates and 1 m of
     * movement, when either fine or coarse permission is granted. Without either permission
     * nothing is registered and the listener never fires.
     */
    private void setLocationProvider() {
        // 권한 확인
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // 권한 있으면 로케이션 매니저로 현재 위치 받기
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, mLocationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 1, mLocationListener);
        }
    }

    /**
     * Reverse-geocodes the coordinates stored in pref to at most one Address off the main thread.
     * It then joins that address's lines on the UI thread and strips the "대한민국 " and "남한 "
     * prefixes from the text. An IOException is printed, and doInBackground returns false in every
     * case.
     */
    private class GPSLocationTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Geocoder geocoder = new Geocoder(mCtx);

            try {
                // Geocoder lookups block on I/O, which is why this call sits in doInBackground;
                // the list is final so the UI-thread Runnable can read it.
                final List<Address> addresses = geocoder.getFromLocation(pref.getLocationLat(), pref.getLocationLon(), 1);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StringBuffer returnBuffer = new StringBuffer();

                        for (Address address : addresses) {
                            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                                returnBuffer.append(address.getAddressLine(i));
                                String returnText = (returnBuffer + "\n").replace("대한민국 ", "");
                                returnText = returnText.replace("남한 ", "");
                            }
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }
    }
}
