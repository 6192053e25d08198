/*
 * Builds Retrofit clients for the WebServices interface, one through the plain request interceptor
 * and one through an interceptor given an API key. Each call makes a fresh OkHttpClient with
 * 25-second timeouts, a lenient Gson converter and an HTTPS base URL. The shared logging
 * interceptor is created when the object is first accessed, before either factory can run.
 */
package com.zaltavio.app.ezzerecharge.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zaltavio.app.ezzerecharge.base.Jinjira
import com.zaltavio.app.ezzerecharge.extras.SharedPreferences
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RestClient {

    private lateinit var logging: HttpLoggingInterceptor
    private lateinit var sharedPreference: SharedPreferences

    init {
         setupClient()
    }

    private fun setupClient() {
        setupLogging()
    }

    private fun setupLogging() {
        logging = HttpLoggingInterceptor()
        // Level NONE passes traffic through without logging anything.
        logging.level = HttpLoggingInterceptor.Level.NONE
    }

    fun getRestAdapter(domain: String?): WebServices {
        val httpClient: OkHttpClient
        val gson: Gson

        // OkHttp runs application interceptors in the order added, so logging sees the request
        // after RestAdapterHttpClientInterceptor has handled it.
        httpClient = OkHttpClient.Builder()
            .addInterceptor(RestAdapterHttpClientInterceptor)
            .connectTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
            .addInterceptor(logging)
            .build()
        // Lenient parsing lets Gson accept JSON that does not strictly follow the standard.
        gson = GsonBuilder()
            .setLenient()
            .create()

        val restBase = "recharge.example"

        // Without a configured host, the domain stored for the user is used
        val newBaseUrl = if (domain == null) {
            if(restBase == "")
            {
                sharedPreference = SharedPreferences(Jinjira.context)
                "https://" + sharedPreference.user.domain
            }
            else{
                "https://" + restBase
            }
        }
        else{
            "https://" + domain
        }


        val retrofit = Retrofit.Builder()
            .baseUrl(newBaseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .build()

        return retrofit.create(WebServices::class.java)
    }

    /**
     * Takes no domain, so the host comes only from restBase or the stored user domain.
     */
    fun getRestAuthenticatedAdapter(api_key: String): WebServices {
        val httpClient: OkHttpClient
        val gson: Gson

        httpClient = OkHttpClient.Builder()
            .addInterceptor(RestAuthenticatedHttpClientInterceptor(api_key))
            .connectTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
            .addInterceptor(logging)
            .build()
        gson = GsonBuilder()
            .setLenient()
            .create()

        val restBase = "recharge.example"

        val newBaseUrl = if (restBase == "") {
            // sharedPreference is assigned right before it is read.
            sharedPreference = SharedPreferences(Jinjira.context)
            "https://" + sharedPreference.user.domain
        } else {
            "https://" + restBase
        }


        val retrofit = Retrofit.Builder()
            .baseUrl(newBaseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .build()

        return retrofit.create(WebServices::class.java)
    }

    /**
     * In seconds; initialized after the init block, which is fine because setupClient never reads
     * it.
     */
    private val TIMEOUT = 25
}
