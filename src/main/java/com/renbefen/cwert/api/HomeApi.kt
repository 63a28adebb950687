/*
 * Retrofit endpoint declarations turned into a proxy by RetrofitClient. Each method returns an
 * unexecuted Call that Gson decodes into ADData or a HomeData list.
 */
package com.renbefen.cwert.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HomeApi {

    /**
     * The query values are URL-encoded and appended, for example
     * channel=a&packageName=b&versionCode=3.
     */
    @GET("advertisement/adinfo/getAdInfoDetails")
    fun getAdInfoDetails(@Query("channel")channel:String
    ,@Query("packageName")packageName:String,@Query("versionCode") versionCode:String):Call<ADData>

    /**
     * Paging is fixed in the path string, so this call always asks for page 1 with 10 rows.
     */
    @GET("ad/info/getList?pageNum=1&pageSize=10")
    fun getAdList():Call<ADData>

    /**
     * These are POSTs with no body, and the three list calls differ only in their paths.
     */
    @POST("advertisement/VOD91/movie/getList")
    fun getMovieList():Call<List<HomeData>>

    @POST("advertisement/VOD91/teleplay/getList")
    fun getTeleplayList():Call<List<HomeData>>

    @POST("advertisement/VOD91/hotProject/getList")
    fun getHotList():Call<List<HomeData>>
}
