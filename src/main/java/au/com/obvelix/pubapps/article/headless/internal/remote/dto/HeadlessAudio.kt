/*
 * Gson-mapped audio entry whose content type and duration are nullable and default to null.
 */
package au.com.obvelix.pubapps.article.headless.internal.remote.dto

import com.google.gson.annotations.SerializedName

data class HeadlessAudio(@SerializedName("content_type") val contentType: String? = null, @SerializedName("duration") val duration: Long? = null)
