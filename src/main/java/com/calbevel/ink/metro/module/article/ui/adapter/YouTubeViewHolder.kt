/*
 * Shows a YouTube video in an article list item through a player view that also observes the
 * owner's lifecycle. bind creates a listener for the item. onAttached picks player or placeholder
 * from current connectivity and adds the listener to the view, and onDetached removes it. When the
 * player is ready, the listener cues the video at the item's saved position, and each reported
 * second is written back to the item. Owner pause and stop pause the player, and destroy releases
 * the view.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel
import com.calbevel.ink.metro.smh.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.YouTubeVideo
import unnamed.ArticleElementViewHolder
import unnamed.hide
import unnamed.inflate
import unnamed.makeInvisible
import unnamed.show

internal class YouTubeViewHolder(parent: ViewGroup,
                                 lifecycleOwner: LifecycleOwner,
                                 private val networkMonitor: NetworkMonitor,
                                 private val articleViewModel: ArticleViewModel)
    : ArticleElementViewHolder(parent.inflate(R.layout.article_element_youtube_video)),
        LifecycleObserver {
    /**
     * Inner, so it can reach articleViewModel and set the holder's youTubePlayer.
     */
    inner class YouTubeListener(private val video: YouTubeVideo) : AbstractYouTubePlayerListener() {
        override fun onReady(player: YouTubePlayer) {
            // The position passed here is the last value onCurrentSecond stored, so playback continues from
            // where it was.
            player.cueVideo(articleViewModel.getYoutubeVideoId(video.url), video.position)
            youTubePlayer = player
        }

        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
            // Written to the item, which is what the next onReady cues from.
            video.position = second
        }
    }

    private val placeholderView by lazy { itemView.findViewById<View>(R.id.youTubePlaceholder) }
    private val playerView by lazy { itemView.findViewById<YouTubePlayerView>(R.id.youTubePlayerView) }
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Set in bind, so onAttached before any bind would throw.
     */
    private lateinit var youTubePlayerListener: YouTubeListener

    init {
        lifecycleOwner.apply {
            lifecycle.addObserver(this@YouTubeViewHolder)
            // The player view observes the owner lifecycle as well, alongside this holder.
            lifecycle.addObserver(playerView)
        }
    }

    /**
     * Evaluated on each attach; when offline, the player is made invisible and the placeholder is
     * shown.
     */
    private fun updatePlaybackViews() {
        when {
            networkMonitor.isConnected -> {
                playerView.show()
                placeholderView.hide()
            }
            else -> {
                playerView.makeInvisible()
                placeholderView.show()
            }
        }
    }

    override fun onAttached() {
        super.onAttached()
        updatePlaybackViews()
        // bind creates a new listener per item, so adding it here and removing it in onDetached
        // keeps earlier items' listeners off the view.
        playerView.addYouTubePlayerListener(youTubePlayerListener)
    }

    override fun onDetached() {
        super.onDetached()
        playerView.removeYouTubePlayerListener(youTubePlayerListener)
    }

    override fun bind(item: ArticleElement) {
        // Throws ClassCastException for any element that is not a YouTubeVideo.
        youTubePlayerListener = YouTubeListener(item as YouTubeVideo)
    }

    @OnLifecycleEvent(ON_STOP)
    fun onStop() {
        // Null until onReady has run, so pausing before setup does nothing.
        youTubePlayer?.pause()
    }

    @OnLifecycleEvent(value = ON_PAUSE)
    fun onPause() {
        // Pausing on ON_PAUSE as well as ON_STOP keeps playback from continuing after the owner
        // pauses.
        youTubePlayer?.pause()
    }

    @OnLifecycleEvent(ON_DESTROY)
    fun onDestroy() {
        playerView.release()
    }
}
