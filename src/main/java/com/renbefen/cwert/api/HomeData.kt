/*
 * A single item from the movie, teleplay or hot-project list responses.
 */
package com.renbefen.cwert.api

data class HomeData(
    val title: String,
    val releas: String,
    val avatarImage:Int
)
