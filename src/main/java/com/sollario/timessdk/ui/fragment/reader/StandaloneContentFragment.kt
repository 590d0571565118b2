/*
 * A base fragment for showing content in a ViewPager, with a dot progress bar and a close button.
 * `onCreate` sets a slide-in enter transition, and `setupArguments` reads the starting page index.
 * `setupViews` finds the views and styles them, then `setupComponents` wires the close button and
 * the page listener before calling the subclass's `loadContent`. Subclasses show or hide the dot
 * bar with `showProgress` and `hideProgress`. Those two queue work on the bar's message queue, and
 * the pager and the dots keep each other in step: a swipe moves the dots, and tapping a dot moves
 * the pager. `onDestroyView` releases the loader, listeners and views and clears every field.
 */
package com.sollario.timessdk.ui.fragment.reader

import android.os.Bundle
import android.view.View
import androidx.transition.TransitionInflater
import androidx.viewpager.widget.ViewPager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.widget.DotProgressBar
import unnamed.AnimIds
import unnamed.ContentFragmentAdapter
import unnamed.LayoutIds6
import unnamed.ViewIds2

abstract class StandaloneContentFragment : BaseFragment() {

    open var progressBar: DotProgressBar? = null
    open var pager: ViewPager? = null
    open var closeButton: View? = null
    /**
     * `onDestroyView` calls this loader's `onDestroy` and then drops the reference.
     */
    open var contentLoader: ContentFragmentAdapter? = null
    /**
     * The starting page from arguments. It is 0 when the arguments or the "currentpageindex" key
     * are missing.
     */
    open var currentPageIndex: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            val inflater = TransitionInflater.from(requireContext())
            // If inflation fails, the error is reported and the fragment has no enter transition.
            enterTransition = inflater.inflateTransition(AnimIds.slide_in)
        } catch(ex: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)

        try {
            currentPageIndex = args?.getInt("currentpageindex", 0) ?: 0
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    abstract fun loadContent()

    override fun getLayout(): Int {
        return LayoutIds6.fragment_reader_standalone
    }

    /**
     * These fields stay null when `root` is null or a lookup fails, and later methods skip null
     * views.
     */
    override fun setupViews(root: View?) {
        super.setupViews(root)

        if (root != null) {
            try {
                //Grab references
                pager = root.findViewById(ViewIds2.contentContainer)
                progressBar =
                    root.findViewById(ViewIds2.standalone_dotProgressBar)
                closeButton = root.findViewById(ViewIds2.close_btn)

                //Apply Styling
                applyStyling()
            } catch (ex: Throwable) {
                ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
            }
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            // If `setupViews` left these views null, the click handler and page listener are
            // skipped, but `loadContent` still runs.
            if (closeButton != null) {
                closeButton!!.setOnClickListener { v ->
                    closeView(v)
                }
            }

            pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Keeps the dot highlight on the page shown after a swipe or after `setPagerPage`.
                override fun onPageSelected(position: Int) {
                    try {
                        progressBar?.setCurrentPage(position)
                    } catch (ex: Throwable) {
                        ReaderManager.reportError(
                            ContentException(
                                ErrorType2.EXCEPTION,
                                this::class.java.simpleName,
                                ex
                            )
                        )
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            // Runs after the listener is attached, so page selections made while loading also
            // update the dots.
            loadContent()
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Applies the correct styling for this fragment
     */
    open fun applyStyling() {
        try {
            // Colours come from the styling manager by key: "reader_primary" for the background,
            // and "reader_text_primary" for the dots and the close button tint.
            if (mRootView != null) {
                mRootView!!.setBackgroundColor(
                    ReaderManagerHolder.getReaderManager().stylingManager.getColor2(
                        "reader_primary"
                    )
                )
            }
            if (progressBar != null) {
                progressBar?.setDotHighlightColour(
                    ReaderManagerHolder.getReaderManager().stylingManager.getColor2(
                        "reader_text_primary"
                    )
                )
            }
            if (closeButton != null) {
                ReaderManagerHolder.getReaderManager().stylingManager.setViewTint(
                    closeButton,
                    "reader_text_primary"
                )
            }
        } catch (ex: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this::class.java.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Closes the view
     */
    open fun closeView(closeBtn: View?) {
        try {
            // Only sends a CLOSE_VIEW action named after the concrete class. Whatever handles that
            // action is what closes the view.
            ReaderManagerHolder.getReaderManager().actionManager.notify(
                Action(
                    Action.ActionName.CLOSE_VIEW,
                    this@StandaloneContentFragment::class.java.simpleName
                )
            )
        } catch (ex: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this::class.java.simpleName,
                    ex
                )
            )
        }
    }

    open fun hideProgress() {
        try {
            if (progressBar != null) {
                // Posting defers the change to the bar's queue, so this can be called off the main
                // thread. The posted code checks for null again because `onDestroyView` may clear
                // the field before it runs.
                progressBar!!.post { hideProgressView() }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    private fun hideProgressView() {
        if (progressBar == null) {
            return
        }
        progressBar!!.visibility = View.INVISIBLE
    }

    open fun showProgress(size: Int, initialIndex: Int) {
        try {
            if (progressBar != null) {
                progressBar!!.post { showProgressAndBind(size, initialIndex) }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    private fun showProgressAndBind(size: Int, initialIndex: Int) {
        if (progressBar != null) {
            progressBar!!.visibility = View.VISIBLE
        }
        if (progressBar != null) {
            // Example: with size 5 and initialIndex 2, the bar shows five dots with the third
            // highlighted. Tapping a dot calls `setPagerPage` with that dot's index.
            progressBar!!.setup(initialIndex, size) { index -> setPagerPage(index) }
        }
    }

    private fun setPagerPage(index: Int) {
        try {
            // Skipping the current index avoids a redundant pager change when the dots report the
            // page already shown.
            if (pager != null && index != pager!!.currentItem) {
                if (pager == null) {
                    return
                }
                pager!!.currentItem = index
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Each view is detached from its listeners and callbacks and then nulled. Runnables posted
        // earlier then see null and return without touching released views.
        if (contentLoader != null) {
            contentLoader!!.onDestroy()
            contentLoader = null
        }
        if (pager != null) {
            pager!!.removeAllViews()
            pager!!.clearOnPageChangeListeners()
            pager = null
        }
        if (closeButton != null) {
            closeButton!!.setOnClickListener(null)
            closeButton = null
        }
        if (progressBar != null) {
            progressBar!!.release()
            progressBar = null
        }
    }
}
