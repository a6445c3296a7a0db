/*
 * Declares the three POST endpoints as Retrofit calls. Each path is relative to the base URL that
 * Manager sets, and each call hands back its raw answer as a String.
 */
package com.peldator.hlonglangvpn.sadkl;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's API. Each body and each answer is AesUtil cipher text.
 */
public interface Listener {

    @POST("api/server_list")
    Call<String> getServerList(@Body RequestBody body);

    @POST("api/certificate")
    Call<String> getCertificate(@Body RequestBody body);

    @POST("api/event")
    Call<String> sendEvent(@Body RequestBody body);
}
