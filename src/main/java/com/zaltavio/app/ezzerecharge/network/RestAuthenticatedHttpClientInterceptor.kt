/*
 * OkHttp interceptor that sets Accept to JSON and a Bearer Authorization header from the given key
 * on each request, replacing any earlier values.
 */
package com.zaltavio.app.ezzerecharge.network

import okhttp3.Interceptor
import okhttp3.Response

class RestAuthenticatedHttpClientInterceptor(private val api_key: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("Authorization", "Bearer $api_key")
            .build())
}
