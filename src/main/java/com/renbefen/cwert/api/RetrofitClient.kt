/*
 * Builds one shared HomeApi proxy on first use, aimed at a base URL that can be overridden.
 */
package com.renbefen.cwert.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /**
     * The base URL is read once, at object init, with the default used when the cwert.backend
     * property is unset.
     */
    private val BASE_URL = System.getProperty("cwert.backend", "http://203.0.113.10:8089/")

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads build only one proxy.
     */
    val instance: HomeApi by lazy {
        Retrofit.Builder().baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(HomeApi::class.java)
    }
}
