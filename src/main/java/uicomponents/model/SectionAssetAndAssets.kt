/*
 * Pairs a section row with the Asset rows whose sectionKey equals its key, as loaded by a Room
 * relation. Equality and hash use only the assets list, so instances with different sections can
 * compare equal.
 */
package uicomponents.model

import androidx.room.Embedded
import androidx.room.Relation

import uicomponents.model.extensions.deepEquals

data class SectionAssetAndAssets(
    @Embedded
    var sectionAsset: SectionAsset,
    @Relation(
        entity = Asset::class,
        parentColumn = "key",
        entityColumn = "sectionKey"
    )
    var assets: List<Asset>
) {
    constructor() : this(SectionAsset(), emptyList())

    /**
     * Same reference is equal; otherwise the class must match exactly and assets are compared with
     * deepEquals.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other?.javaClass != SectionAssetAndAssets::class.java) {
                return false
            }
            val that = other as SectionAssetAndAssets
            if (!this.assets.deepEquals(that.assets)) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return this.assets.hashCode()
    }

    override fun toString(): String {
        return "SectionAssetAndAssets(sectionAsset=" + this.sectionAsset + ", assets=" + this.assets + ')'
    }
}
