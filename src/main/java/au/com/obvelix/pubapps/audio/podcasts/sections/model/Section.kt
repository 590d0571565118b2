/*
 * Models one Gson-deserialised section entry, and its type decides what it becomes. An entry whose
 * type is appLink, in any letter case, and whose url is not empty maps to an AppLink. Any other
 * type maps to a Program.
 */
package au.com.obvelix.pubapps.audio.podcasts.sections.model

import au.com.obvelix.pubapps.podcasts.models.Options
import au.com.obvelix.pubapps.podcasts.models.Program
import com.google.gson.annotations.SerializedName
import unnamed.AppLink

data class Section(
    @SerializedName("itemOrder")
    val order: Int = 0,

    @SerializedName("type")
    val type: String = "",

    @SerializedName("title")
    val title: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("url")
    val url: String = "",

    @SerializedName(value = "externalId", alternate = ["podcastID"])
    internal var podcastId: String? = null,

    @SerializedName("playlistID")
    internal var playlistId: String? = null,

    @SerializedName("name")
    internal var named: String = "",

    @SerializedName("category")
    internal var category: String = "",

    @SerializedName("position")
    internal var position: Int = 0,

    @SerializedName("options")
    internal var options: Options? = null,
) {
    val appLink: AppLink?
        get() {
            // For example, type "APPLINK" with url "x" gives AppLink(order, title, description,
            // "x"). Type "appLink" with an empty url gives null, and type "episode" also gives
            // null.
            val type = type
                .takeIf { it.equals("appLink", ignoreCase = true) }
                ?.takeIf { url.isNotEmpty() }
            return if (type != null) AppLink(order, title, description, url) else null
        }

    val program: Program?
        get() {
            // This is the reverse test. A section typed appLink never gives a Program, even when
            // its empty url makes appLink null too, so such an entry maps to neither.
            val type = type
                .takeIf { !it.equals("appLink", ignoreCase = true) }

            return if (type != null) {
                // podcastId and playlistId are passed through even when null, and the JSON name
                // field is passed in as named.
                Program(podcastId, playlistId, named, order, _category = category, _position = position, _options = options)
            } else {
                null
            }
        }
}
