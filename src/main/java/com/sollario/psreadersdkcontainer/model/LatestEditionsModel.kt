/*
 * A Gson-mapped response holding a nullable list of publications and a nullable success flag.
 */
package com.sollario.psreadersdkcontainer.model

import com.google.gson.annotations.SerializedName

data class LatestEditionsModel(
    @SerializedName("Publications")
    val publications: List<Publication>? = null,
    @SerializedName("Success")
    val success: Boolean? = null
)
