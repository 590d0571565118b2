/*
 * Holds the string that Gson reads from the "id" key of a remote JSON object.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

data class Facebook(

    @SerializedName("id")
    val id: String = "",
)
