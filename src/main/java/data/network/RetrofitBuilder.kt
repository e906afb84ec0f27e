/*
 * Holds one shared API built over OkHttp with 120-second read and connect timeouts, the header and
 * retry interceptors, Gson conversion and RxJava2 adapters. getInstance builds it on first use,
 * and newInstance rebuilds it for all later getInstance callers.
 */
package data.network

import base.App
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import utils.C

object RetrofitBuilder {

    private lateinit var api: API

    private fun setupRestClient() {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE

        val httpClient = OkHttpClient.Builder()
            .readTimeout(120, TimeUnit.SECONDS)
            .connectTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .addInterceptor(HeadersInterceptor(App.getInstance()))
            .addInterceptor(RetryRequestInterceptor())
            .retryOnConnectionFailure(false)

        api = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(System.getProperty("webServiceBaseUrl") ?: C.webServiceBaseUrl)
            .client(httpClient.build())
            .build()
            .create(API::class.java)
    }

    /**
     * Objects that stored an API earlier, such as the managers, keep using their old instance.
     */
    fun newInstance(): API {
        setupRestClient()

        return api
    }

    fun getInstance(): API {
        if (!RetrofitBuilder::api.isInitialized)
            newInstance()

        return api
    }
}
