/*
 * Top-level headless payload holding an optional list of content items.
 */
package au.com.obvelix.pubapps.article.headless.internal.remote.dto

data class HeadlessPayload(val content: List<HeadlessContent>? = null)
