/*
 * Plays a single video in full screen; the id arrives as the "brightcove" intent extra set by
 * launch. onCreate takes the player and close views from the binding. Each onResume fetches the
 * Video through BrightCoveManager on a background scheduler, then adds and starts it on the main
 * thread. onPause cancels that request and stops and clears the player, so every resume loads the
 * video again. On a load error the activity shows a toast and finishes.
 */
package com.calbevel.ink.metro.module.premium.newsstand.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.brightcove.player.model.Video
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import unnamed.ActivityNewsStandAdBinding
import unnamed.AppLogger
import unnamed.BackgroundSchedulers
import unnamed.BrightCoveManager
import unnamed.ContextUtils
import unnamed.Layouts
import unnamed.MainSchedulers
import unnamed.Strings

class NewsStandAdActivity : NewsStandAdBaseActivity(Layouts.activity_news_stand_ad) {

    @Inject
    lateinit var brightCoveManager: BrightCoveManager

    private lateinit var videoView: BrightcoveExoPlayerVideoView
    private lateinit var closeView: ImageView
    /**
     * Falls back to an empty string when the extra is missing. It is lazy, so the intent is first
     * read when onResume subscribes.
     */
    private val brightcoveId by lazy { intent.getStringExtra("brightcove") ?: "" }

    /**
     * The subscription from the latest onResume, disposed in onPause.
     */
    private var disposable: Disposable? = null

    companion object {

        /**
         * Any Context can start it; openWebLink passes the PdfActivity instance.
         */
        fun launch(caller: Context, brightCoveId: String) {
            val bundle = bundleOf("brightcove" to brightCoveId)

            val intent = Intent(caller, NewsStandAdActivity::class.java)
            if (bundle != null) intent.putExtras(bundle)
            caller.startActivity(intent)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityNewsStandAdBinding? = getBinding() as ActivityNewsStandAdBinding?
        if (binding != null) {
            videoView = binding.brightcoveVideoView
            closeView = binding.closeView
        }
        // Both lateinit views must be assigned from the binding before this call, or it throws.
        videoView.finishInitialization()
        closeView.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.removeListeners()
    }

    override fun onPause() {
        super.onPause()
        // Disposing first stops a late result from adding a video to the player being stopped and
        // cleared.
        disposable?.dispose()
        videoView.stopPlayback()
        videoView.clear()
    }

    override fun onResume() {
        super.onResume()
        // A new subscription is made on each resume, replacing the one disposed in onPause.
        disposable = subscribeToVideo()
            .subscribeOn(BackgroundSchedulers.background())
            .observeOn(MainSchedulers.mainThread())
            .subscribe(
                { video ->
                    videoView.add(video)
                    videoView.start()
                },
                { error ->
                    AppLogger.error(error)
                    ContextUtils.showToast(this, getString(Strings.server_error))
                    finish()
                })
    }

    private fun subscribeToVideo(): Single<Video> {
        // Passes the player's event emitter so the manager can tie the request to this video view.
        return brightCoveManager.getVideo(videoView.eventEmitter, brightcoveId)
    }
}
