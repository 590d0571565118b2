/*
 * One content item holding an optional list of audio entries.
 */
package au.com.obvelix.pubapps.article.headless.internal.remote.dto

data class HeadlessContent(val audio: List<HeadlessAudio>? = null)
