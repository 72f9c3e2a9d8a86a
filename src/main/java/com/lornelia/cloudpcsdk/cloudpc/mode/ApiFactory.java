/*
 * Builds Retrofit services for two base URLs over one shared OkHttpClient. Each getApi or
 * getPartnerApi call builds a new Retrofit, so apiUrl or partnerUrl is read at that moment, and a
 * changed URL takes effect on the next call.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import android.os.Handler;
import android.os.Looper;

import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerConsumeConfirmResponse;

import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 云电脑接口与合作方计费接口。地址是设置项，排队 socket 的地址也在这里。
 */
public class ApiFactory {
    public static String apiUrl = "http://localhost/cloudpc/";
    public static String partnerUrl = "http://localhost/partner/";
    public static String socketUrl = "http://localhost/queue";
    private static final OkHttpClient client = new OkHttpClient();

    public static Api getApi() {
        return retrofit(apiUrl).create(Api.class);
    }

    public static PartnerApi getPartnerApi() {
        return retrofit(partnerUrl).create(PartnerApi.class);
    }

    //回调在主线程
    private static Retrofit retrofit(String url) {
        // Retrofit requires the base URL to end with a slash, otherwise build throws
        // IllegalArgumentException; the Gson converter fills the ApiResponse bodies.
        return new Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .build();
    }

    public interface Api {
        /**
         * Each call sends the map as form fields in a POST body to that path under apiUrl.
         */
        @FormUrlEncoded
        @POST("cancelServer")
        Call<ApiResponse<String>> cancelServer(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("ensureUse")
        Call<ApiResponse<String>> ensureUse(@FieldMap Map<String, String> params);
    }

    public interface PartnerApi {
        /**
         * Resolved against partnerUrl, not apiUrl.
         */
        @FormUrlEncoded
        @POST("consumeConfirm")
        Call<ApiResponse<PartnerConsumeConfirmResponse>> partnerConsumeConfirmApi(@FieldMap Map<String, String> params);
    }
}
