/*
 * OkHttp interceptor, one shared instance, that sets Accept to application/json on each outgoing
 * request.
 */
package com.zaltavio.app.ezzerecharge.network

import okhttp3.Interceptor
import okhttp3.Response

object RestAdapterHttpClientInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
