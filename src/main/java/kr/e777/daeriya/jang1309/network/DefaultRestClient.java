/*
 * Builds Retrofit service proxies whose requests all carry User-Agent, api_code and the saved user
 * token as headers.
 */
package kr.e777.daeriya.jang1309.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import kr.e777.daeriya.jang1309.util.PreferenceUtil;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DefaultRestClient {

    private final PreferenceUtil pref;

    public DefaultRestClient(Context context) {
        pref = new PreferenceUtil(context);
    }

    public <T> T getClient(Class<T> service, String userAgent, String apiCode) {
        // The interceptor reads the token from preferences at each request, so a token stored
        // after the client was built is still sent.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("User-Agent", userAgent).header("api_code", apiCode).header("token", pref.getUserToken()).build())).build();
        // The base URL comes from the api.url system property when it is set. Callbacks are posted
        // to the main looper, so they may touch views.
        return new Retrofit.Builder().baseUrl(System.getProperty("api.url", "https://app.example/app/")).client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).addConverterFactory(GsonConverterFactory.create()).build().create(service);
    }
}
