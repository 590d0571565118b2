/*
 * Shows one image full screen, opened through start, which puts the image URL and shared-element
 * name into the intent and launches with a scene transition. onCreate reads those extras back. It
 * gives photoView the transition name so the framework can pair it with the caller's view, and
 * hands the URL to Glide. The toolbar's close button begins invisible. Two window transition
 * listeners then toggle it: shown when the shared-element enter transition ends, hidden when the
 * exit transition starts. They are added in onCreate and removed in onDestroy.
 */
package com.calbevel.ink.metro.module.article.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.ImageView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf

import com.bumptech.glide.Glide

import dagger.hilt.android.AndroidEntryPoint

import unnamed.ActivityPhotoviewBinding
import unnamed.IdRes2
import unnamed.LayoutIds2
import unnamed.ViewExtensionsKt
import unnamed.makeInvisible
import unnamed.show

@AndroidEntryPoint
class PhotoViewActivity : Hilt_PhotoViewActivity<ActivityPhotoviewBinding>(LayoutIds2.activity_photoview) {

    val photoView: ImageView by lazy { findViewById<ImageView>(IdRes2.photoView) }
    /**
     * Held as fields so unregisterTransitionListeners removes the same instances that
     * registerTransitionListeners added.
     */
    private val enterListener = TransitionEndListener()
    private val exitListener = TransitionStartListener()

    /**
     * This runs after onCreate, so it overrides the makeInvisible from setupToolbar and shows the
     * close button without waiting for TransitionEndListener.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding?.toolbar?.closeButton?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewExtensionsKt.enterImmersiveMode(window.decorView)

        setupToolbar()
        registerTransitionListeners()

        // Must match the sharedElementName the caller passed to makeSceneTransitionAnimation, or
        // the shared element is not paired with this view.
        photoView.transitionName = intent.getStringExtra(EXTRA_TRANSITION_NAME)

        // The non-null assertion throws if the extra is absent; start always supplies it.
        val imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL)!!
        loadImage(imageUrl)
    }

    fun loadImage(imageUrl: String) {
        // The URL is wrapped by buildGlideUrl before loading, and the request uses the application
        // context rather than the activity.
        Glide.with(applicationContext)
            .load(ViewExtensionsKt.buildGlideUrl(imageUrl))
            .into(photoView)
    }

    private fun setupToolbar() {
        binding?.toolbar?.apply {
            ViewExtensionsKt.installInsetsListener(closeButton)
            setSupportActionBar(root)
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(false)
                setDisplayShowHomeEnabled(false)
                setDisplayHomeAsUpEnabled(false)
            }
            closeButton.setOnClickListener { onBackPressed() }
            // Hidden until the enter transition ends, when TransitionEndListener shows it;
            // onRestoreInstanceState shows it directly.
            closeButton.makeInvisible()
        }
    }

    fun registerTransitionListeners() {
        window.sharedElementEnterTransition.addListener(enterListener)
        window.sharedElementExitTransition.addListener(exitListener)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the window transitions stop referencing this activity's
        // listeners.
        unregisterTransitionListeners()
        super.onDestroy()
    }

    fun unregisterTransitionListeners() {
        window.sharedElementEnterTransition.removeListener(enterListener)
        window.sharedElementExitTransition.removeListener(exitListener)
    }

    companion object {

        private const val EXTRA_IMAGE_URL = "extra.image.url"
        private const val EXTRA_TRANSITION_NAME = "extra.transition.name"

        /**
         * Opens the photo view with a shared element scene transition from [sharedElement].
         */
        fun start(caller: Activity, imageUrl: String, sharedElement: View, sharedElementName: String) {

            val bundle = bundleOf(
                EXTRA_IMAGE_URL to imageUrl,
                EXTRA_TRANSITION_NAME to sharedElementName
            )

            with(Intent(caller, PhotoViewActivity::class.java)) {
                if (bundle != null) {
                    putExtras(bundle)
                }
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

                // The view, its name and this activity's photoView transition name together form
                // the shared-element pair for the animation.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    caller,
                    sharedElement,
                    sharedElementName
                )
                caller.startActivity(this, options.toBundle())
            }
        }
    }

    /**
     * Hides the close button when the exit transition starts
     */
    inner class TransitionStartListener : Transition.TransitionListener {

        override fun onTransitionStart(transition: Transition) {
            binding?.toolbar?.closeButton?.makeInvisible()
        }

        override fun onTransitionPause(transition: Transition) = Unit
        override fun onTransitionResume(transition: Transition) = Unit
        override fun onTransitionEnd(transition: Transition) = Unit
        override fun onTransitionCancel(transition: Transition) = Unit
    }

    /**
     * Shows the close button when the enter transition has ended
     */
    inner class TransitionEndListener : Transition.TransitionListener {

        override fun onTransitionEnd(transition: Transition) {
            binding?.toolbar?.closeButton?.show()
        }

        override fun onTransitionStart(transition: Transition) = Unit
        override fun onTransitionPause(transition: Transition) = Unit
        override fun onTransitionCancel(transition: Transition) = Unit
        override fun onTransitionResume(transition: Transition) = Unit
    }
}
