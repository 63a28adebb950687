/*
 * Response envelope from the ad endpoints, decoded by Gson into status fields and ad rows.
 */
package com.renbefen.cwert.api

data class ADData(
    val total: Int,
    val rows: List<ADEntity>,
    val data: Any,
    val code: Int,
    val msg: String
)
