/*
 * A single ad record from the rows list, with its audit fields and ad metadata.
 */
package com.renbefen.cwert.api

/**
 * Gson fills these fields by reflection, so a field missing from the JSON can hold null despite
 * its non-null type.
 */
data class ADEntity(
    val createBy: String,
    val createTime: String,
    val updateBy: String,
    val updateTime: String,
    val remark: String,
    val id: Int,
    val adId: String,
    val adName: String,
    val adProject: String,
    val adPlatform: String,
    val adStatus: String,
    val adOwner: String,
    val adType: String,
    val adVersion: String,
    val uploadPlatform: String
)
