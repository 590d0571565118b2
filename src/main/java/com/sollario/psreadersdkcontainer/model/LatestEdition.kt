/*
 * A Gson-mapped record of one edition's date, guid, name and timestamp, all held as nullable
 * strings that default to null.
 */
package com.sollario.psreadersdkcontainer.model

import com.google.gson.annotations.SerializedName

data class LatestEdition(
    @field:SerializedName("Date")
    val date: String? = null,
    @field:SerializedName("Guid")
    val guid: String? = null,
    @field:SerializedName("Name")
    val name: String? = null,
    @field:SerializedName("TimeStamp")
    val timeStamp: String? = null
)
