/*
 * Builds a Retrofit instance whose endpoints return raw strings, with fixed timeouts, and whose
 * callbacks run on the main thread. Each call builds a new OkHttpClient, so each returned instance
 * has its own connection pool.
 */
package com.peldator.hlonglangvpn.sadkl;

import android.os.Handler;
import android.os.Looper;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.core.App;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit instance for the app's API: base URL from the string resource api_base_url,
 * plain string bodies, and callbacks delivered on the main looper.
 */
public final class Manager {

    public static Retrofit getHttpRetrofit() {
        // Every Retrofit callback is posted through this handler, so code in onResponse and
        // onFailure can touch views directly.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(App.instance.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }
}
