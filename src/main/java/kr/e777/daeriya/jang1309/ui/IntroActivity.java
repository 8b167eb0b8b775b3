/*
 * First screen. It requests the INIT data with an empty JSON body, keeps the result in
 * BaseActivity's static fields and in preferences, then replaces itself with MainActivity. On any
 * failure it shows an error toast and stays open.
 */
package kr.e777.daeriya.jang1309.ui;

import android.content.Intent;
import android.os.Bundle;

import kr.e777.daeriya.jang1309.R;
import kr.e777.daeriya.jang1309.network.RetrofitService;
import kr.e777.daeriya.jang1309.util.Utils;
import kr.e777.daeriya.jang1309.vo.InitVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        defaultRestClient.getClient(RetrofitService.class, getUserAgent(), "INIT").init("{}").enqueue(new Callback<InitVO>() {
            @Override
            public void onResponse(Call<InitVO> call, Response<InitVO> response) {
                try {
                    // A null body or a null field throws in this block and lands in the catch
                    // below, which shows the same error toast as a network failure.
                    initVO = response.body();
                    directArrayList = initVO.direct;
                    pref.setBannerUrl(initVO.banner_url);
                    pref.setKakaotalkMessage(initVO.kakao_message);
                    // 새 공지는 다시 보이게
                    if (!initVO.notice.equals(pref.getNoticeContent())) {
                        pref.setNoticeContent(initVO.notice);
                        pref.setNoticeState(true);
                    }
                    // Copies the launch intent's extras, such as a "url" extra, into
                    // MainActivity's intent. The finish call keeps the intro screen out of the
                    // back stack.
                    startActivity(new Intent(mCtx, MainActivity.class).putExtras(getIntent()));
                    finish();
                } catch (Exception e) {
                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                }
            }

            @Override
            public void onFailure(Call<InitVO> call, Throwable t) {
                Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
            }
        });
    }
}
