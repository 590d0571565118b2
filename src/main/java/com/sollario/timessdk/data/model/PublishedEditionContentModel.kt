/*
 * Maps a content hash to a URL using the list's items, passing https strings through unchanged;
 * null or empty input gives null.
 */
package com.sollario.timessdk.data.model

open class PublishedEditionContentModel : ArrayList<PublishedEditionContentsModelItem>() {
    fun resolveUrl(hash: String?): String? {
        hash ?: return null
        var result: String? = null
        hash.takeIf { it.isNotEmpty() }?.let{
            if (hash.startsWith("https")){
                result = hash
            } else {
                // For "ab12.png" the prefix is "ab12", which is used only when no item's hash
                // equals the whole input.
                val shortHash = hash.substringBefore(".")
                val fullHash = firstOrNull { it.hash == hash }?.url
                val shortHashHash = firstOrNull { it.hash?.startsWith(shortHash) ?: false }?.url
                result = fullHash ?: shortHashHash
            }
        }

        return result
    }
}
