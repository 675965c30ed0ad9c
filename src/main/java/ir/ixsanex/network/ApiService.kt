/*
 * Builds two Retrofit instances on a shared Moshi and a shared logging interceptor, one for the
 * `mlm-api/v1` routes and one for the WooCommerce `wc/v3` routes. AppApi and WoocommerceApi create
 * their service proxies from these two objects. Both base URLs come from AppConfigs.BASE_URL. The
 * WooCommerce client can also OAuth-sign its requests.
 */
package ir.ixsanex.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import ir.ixsanex.AppConfigs

import java.util.concurrent.TimeUnit

import android.util.Log

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer
import se.akerfeldt.okhttp.signpost.SigningInterceptor

/**
 * The level is chosen once, when this property is first initialized; BODY logs full request and
 * response bodies, and NONE logs nothing.
 */
val interceptorLog = HttpLoggingInterceptor().setLevel(
    if (Log.isLoggable("OkHttp", Log.DEBUG)) HttpLoggingInterceptor.Level.BODY
    else HttpLoggingInterceptor.Level.NONE
)

/**
 * Here the logger is a network interceptor, so it sees requests as actually sent, including
 * headers OkHttp adds; the WooCommerce client below adds it as an application interceptor instead.
 */
private var apiClient = OkHttpClient().newBuilder()
    .connectTimeout(20, TimeUnit.SECONDS)
    .readTimeout(20, TimeUnit.SECONDS)
    .writeTimeout(20, TimeUnit.SECONDS)
    .addNetworkInterceptor(interceptorLog)
    .build()

/**
 * KotlinJsonAdapterFactory lets Moshi fill Kotlin data classes such as UploadModel through their
 * constructors, keeping the `= null` defaults for absent fields.
 */
private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
internal val retrofit: Retrofit = Retrofit.Builder()
    .client(apiClient)
    .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
    .addCallAdapterFactory(CoroutineCallAdapterFactory())
    .baseUrl(AppConfigs.BASE_URL + "wp-json/mlm-api/v1/")
    .build()


/**
 * Signs requests with AppConfigs.USERNAME and PASSWORD as OAuth consumer key and secret; it is
 * used only by the signing interceptor below.
 */
private val consumer = OkHttpOAuthConsumer(AppConfigs.USERNAME, AppConfigs.PASSWORD)

/**
 * The signing check is a substring test on BASE_URL, and `!!` throws during initialization when
 * BASE_URL is null.
 */
private var apiClientWoocammerc: OkHttpClient =
    OkHttpClient().newBuilder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .addInterceptor(interceptorLog)
        .apply {
            // Requests are OAuth-signed only when the base URL is not HTTPS
            if (!AppConfigs.BASE_URL!!.contains("https")) {
                // Interceptors run in the order added, so the logger above sees each request
                // before this signature is applied.
                this.addInterceptor(SigningInterceptor(consumer))
            }
        }.build()

internal val woocommerceRetrofit = Retrofit.Builder()
    .client(apiClientWoocammerc)
    .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
    .addCallAdapterFactory(CoroutineCallAdapterFactory())
    .baseUrl(AppConfigs.BASE_URL + "wp-json/wc/v3/")
    .build()
