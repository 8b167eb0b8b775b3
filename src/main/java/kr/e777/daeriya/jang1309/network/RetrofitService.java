package kr.e777.daeriya.jang1309.network;

import kr.e777.daeriya.jang1309.vo.EditAreaVO;
import kr.e777.daeriya.jang1309.vo.InitVO;
import kr.e777.daeriya.jang1309.vo.WithdrawInfoVO;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Three POST calls to the same api.php endpoint, each sending one form field named "data". They
 * differ only in the response type Gson parses into, so the caller's data string and api_code
 * header are what set each request apart.
 */
public interface RetrofitService {
    @FormUrlEncoded @POST("api.php")
    Call<InitVO> init(@Field("data") String data);

    @FormUrlEncoded @POST("api.php")
    Call<WithdrawInfoVO> withdrawInfo(@Field("data") String data);

    @FormUrlEncoded @POST("api.php")
    Call<EditAreaVO> editArea(@Field("data") String data);
}
