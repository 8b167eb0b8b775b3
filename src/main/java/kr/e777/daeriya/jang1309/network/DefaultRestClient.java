package kr.e777.daeriya.jang1309.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import kr.e777.daeriya.jang1309.util.PreferenceUtil;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 * Retrofit 클라이언트: 주소는 시스템 속성 api.url, 헤더 User-Agent, api_code, token
 * */
public class DefaultRestClient {

    private final PreferenceUtil pref;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DefaultRestClient(Context context) {
        pref = new PreferenceUtil(context);
    }

    public <T> T getClient(Class<T> service, final String userAgent, final String apiCode) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("User-Agent", userAgent)
                        .header("api_code", apiCode)
                        .header("token", pref.getUserToken())
                        .build()))
                .build();

        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "https://app.example/app/"))
                .client(client)
                // 응답은 화면을 고치므로 메인 스레드에서 받는다
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
