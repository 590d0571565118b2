/*
 * A base fragment that shows one content item of type T as a zoomable image, with an optional
 * title, description and progress bar. setupArguments reads the item from the "arg_content"
 * parcelable. setupViews builds the image options from the SDK's image and config managers, then
 * looks up the views. onViewCreated hands off to the subclass's loadContent. After every
 * post-resume, a PAGE_VIEWED action goes to the action manager. Each step catches its own failures
 * and reports them as a ContentException, so a faulty item does not crash the host.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.widget.TouchImageView
import unnamed.ImageOptions
import unnamed.DrawableIds4
import unnamed.LayoutIds6
import unnamed.SdkHolder
import unnamed.ViewIds2

abstract class FragmentImageAbstract<T> : BaseFragment(), ITrackableFragment {

    /**
     * Set by setupArguments through an unchecked cast, which is erased at runtime, so a wrong type
     * only fails where a subclass uses it; it stays null when the argument is missing.
     */
    var content: T? = null
    /**
     * Null until setupViews builds it, so a subclass's loadContent should allow for null.
     */
    open var imageOptions: ImageOptions? = null
    open var imageView: TouchImageView? = null
    open var detailsView: View? = null
    open var titleView: AppCompatTextView? = null
    open var descriptionView: AppCompatTextView? = null
    open var progressBar: ProgressBar? = null

    /**
     * Called once the [View] has been created
     */
    abstract fun loadContent()

    override fun getLayout(): Int {
        return LayoutIds6.fragment_image
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {

            // Everything thrown by the subclass, including Errors, is caught here and reported,
            // not rethrown.
            loadContent()

        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    override fun setupViews(root: View) {
        super.setupViews(root)
        try {
            // A new ImageOptions is made on every setupViews call; drawables and the URL come
            // through a nullable chain, so any missing manager leaves that option null.
            imageOptions = ImageOptions()
            imageOptions?.errorResId = DrawableIds4.pagebrowser_placeholder
            imageOptions?.errorResId = DrawableIds4.pagebrowser_fallback
            imageOptions?.placeholderResId = DrawableIds4.pagebrowser_fallback

            imageOptions?.error = SdkHolder.sdkManager?.readerManager?.imageManager?.emptyDrawable
            imageOptions?.fallback = SdkHolder.sdkManager?.readerManager?.imageManager?.errorDrawable
            imageOptions?.placeholder = SdkHolder.sdkManager?.readerManager?.imageManager?.placeholderDrawable

            imageOptions?.placeholderUrl = SdkHolder.sdkManager?.readerManager?.configManager?.pageBrowserPlaceholderImage

            imageOptions?.scaleType = ImageView.ScaleType.FIT_CENTER
            imageOptions?.errorScaleType = ImageView.ScaleType.FIT_CENTER
            imageOptions?.fallbackScaleType = ImageView.ScaleType.MATRIX

            imageOptions?.scaleType = ImageView.ScaleType.FIT_CENTER

            // Find ImageView
            imageView = root.findViewById(ViewIds2.layout_imageview)

            // Find Details
            detailsView = root.findViewById(ViewIds2.image_details)
            // Title and description are searched only inside the details container, so without it
            // both stay null and applyTextStyling skips them.
            if (detailsView != null) {
                titleView = detailsView?.findViewById(ViewIds2.image_title)
                descriptionView = detailsView?.findViewById(ViewIds2.image_description)
            }

            // Find Progress Bar
            progressBar = root.findViewById(ViewIds2.progress_bar)

            // Runs last because it needs titleView and descriptionView to have been found.
            applyTextStyling()

        } catch (e : Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Gives title and description the same "reader_text_primary" style with 255; a view that is
     * null is skipped.
     */
    open fun applyTextStyling() {
        try {
            titleView?.let {
                ReaderManagerHolder.getReaderManager().stylingManager.setTextStyle(it, "reader_text_primary", 255)
            }
            descriptionView?.let {
                ReaderManagerHolder.getReaderManager().stylingManager.setTextStyle(it, "reader_text_primary", 255)
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Sends the page-view action, writes a debug log with the content's toString, and adds a
     * Crashlytics breadcrumb.
     */
    open fun onPageViewed() {
        try {
            // Notify Listeners
            ReaderManagerHolder.getReaderManager().actionManager.notify(buildPageViewAction())

            Log.d(javaClass.simpleName, "onPageViewed: " + content?.toString())

            // firebase log message
            if (!FirebaseApp.getApps(ReaderManagerHolder.getReaderManager().applicationContext).isEmpty()) {
                FirebaseCrashlytics.getInstance().log(
                    javaClass.simpleName + ".onPageViewed: "
                )
            }

        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Called whether or not isInitialized is true, so every resume counts as a page view.
     */
    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)
        onPageViewed()
    }

    /**
     * The runtime class's simple name is the action's source, and content, possibly null, is its
     * CONTENT param.
     */
    open fun buildPageViewAction(): Action {
        // New Action
        val action = Action(Action.ActionName.PAGE_VIEWED, javaClass.simpleName)
        action.addParam(Action.ActionParam.CONTENT, content)
        return action
    }

    override fun setupArguments(args: Bundle?) {
        // A null bundle leaves content as it was.
        if (args != null) {
            try {
                args.getParcelable<Parcelable>("arg_content")?.let {
                    @Suppress("UNCHECKED_CAST")
                    content = it as T
                }
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the zoomable image view once its hierarchy is destroyed.
        imageView = null
    }

}
