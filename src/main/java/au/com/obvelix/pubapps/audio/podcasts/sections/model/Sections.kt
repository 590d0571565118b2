/*
 * Models a Gson-deserialized sections response and reshapes it for the podcasts screen. Each
 * nullable field stays null when its key is absent, and getPrograms splits the section programs
 * into podcasts and non-podcasts.
 */
package au.com.obvelix.pubapps.audio.podcasts.sections.model

import au.com.obvelix.pubapps.podcasts.models.Programs
import com.google.gson.annotations.SerializedName
import unnamed.AppLink

data class Sections(
    @SerializedName("maxEpisodesPerRow") internal val maxRowLimit: Int? = null,
    @SerializedName("episodesPageSize") internal val paginationLimit: Int? = null,
    @SerializedName("sections") internal val sections: List<Section>? = null
) {
    /**
     * Sections without an app link are skipped; the result is null only when sections itself is
     * null.
     */
    fun getAppLink(): List<AppLink>? = sections?.mapNotNull { it.appLink }

    fun getPrograms(): Programs {
        // Each section program goes into exactly one of the two lists by its isPodcast flag,
        // keeping section order; both lists are null when sections is null.
        val programs = sections?.mapNotNull { it.program }?.filterNot { it.isPodcast }
        val podcasts = sections?.mapNotNull { it.program }?.filter { it.isPodcast }

        // Programs takes these positionally, so podcasts must come before the other programs.
        return Programs(
            maxRowLimit,
            paginationLimit,
            podcasts,
            programs
        )
    }
}
