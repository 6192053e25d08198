/*
 * Retrofit service issuing a GET to a per-call URL, returning raw JSON.
 */
package com.zaltavio.app.ezzerecharge.network

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface WebServices {

    @GET
    fun get(@Url url: String): Call<JsonElement>
}
