/*
 * Converts between MediaEntry and media3 MediaItem in both directions, carrying the start position
 * inside the metadata extras.
 */
@file:JvmName("PlaylistKt")

package au.com.obvelix.pubapps.mediaplayer.model

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

/**
 * A missing title, uri or description becomes an empty string.
 */
internal val MediaItem.mediaEntry
    get() = MediaEntry(
        id = mediaId,
        title = mediaMetadata.title?.toString() ?: "",
        mediaUrl = localConfiguration?.uri?.toString() ?: "",
        description = mediaMetadata.description?.toString() ?: "",
        thumbnailUrl = mediaMetadata.artworkUri?.toString(),
        startPosMs = mediaMetadata.extras?.let { with(MediaEntry) { it.startPosMs } } ?: 0L,
        extras = mediaMetadata.extras,
    )

internal val MediaEntry.mediaItem: MediaItem
    get() = MediaItem
        .Builder()
        .setMediaId(id.takeUnless { it.isBlank() } ?: mediaUrl)
        .setUri(mediaUrl)
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(title)
                .setIsBrowsable(false)
                .setIsPlayable(true)
                .setDescription(description ?: "")
                .also { builder ->
                    thumbnailUrl?.takeUnless { it.isBlank() }?.let { builder.setArtworkUri(Uri.parse(it)) }
                }
                .setExtras(payload)
                .build()
        ).build()
