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

/*
 * 시작: 초기 데이터를 받아 메인으로
 * */
public class IntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RetrofitService restService = defaultRestClient.getClient(RetrofitService.class, getUserAgent(), "INIT");
        restService.init("{}").enqueue(new Callback<InitVO>() {
            @Override
            public void onResponse(Call<InitVO> call, Response<InitVO> response) {
                try {
                    InitVO vo = response.body();
                    initVO = vo;
                    directArrayList = vo.direct;
                    pref.setBannerUrl(vo.banner_url);
                    pref.setKakaotalkMessage(vo.kakao_message);

                    // 새 공지는 다시 보이게
                    if (!vo.notice.equals(pref.getNoticeContent())) {
                        pref.setNoticeContent(vo.notice);
                        pref.setNoticeState(true);
                    }

                    // url 등 엑스트라는 메인에 넘긴다
                    Intent intent = new Intent(mCtx, MainActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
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
