/*
 * Builds and shows a Material Snackbar whose default text is hidden and replaced by an inflated
 * custom content layout. Settings live in mutable fields set through the constructor or chainable
 * setters, and show() reads them at call time, so configure first. The host view is held weakly,
 * so show() does nothing once it is gone. Title and body are merged into one styled text whose
 * separator depends on whether a screen reader is on, while dismiss and action events go to the
 * stored listeners.
 */
package unnamed

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import java.lang.ref.WeakReference

/**
 * The duration default is read from an integer resource through the content view's context when
 * the builder is constructed.
 */
class SnackbarBuilder(
        contentView: View,
        private var title: String? = null,
        private var body: String = "",
        private var subtitle: String? = null,
        private var duration: Int = contentView.context.resources.getInteger(R.integer.snackbar_duration),
        private var anchorView: View? = null,
        private var actionText: String? = null,
        private var iconRes: Int? = null,
        private var actionListener: ((Snackbar) -> Unit)? = null,
        private var dismissListener: ((Int) -> Unit)? = null,
        private var bottomMargin: Int = 0
) {
    fun setDismissListener(dismissListener: (Int) -> Unit): SnackbarBuilder {
        this.dismissListener = dismissListener
        return this
    }

    fun setDuration(duration: Int): SnackbarBuilder {
        this.duration = duration
        return this
    }

    fun setTitle(title: String): SnackbarBuilder {
        this.title = title
        return this
    }

    /**
     * Queried in show() to choose how the title is separated from the body.
     */
    private val accessibility: AccessibilityHelper = AccessibilityHelper(contentView.context)
    /**
     * Lets the builder avoid keeping the view, and through it its context, alive; show() skips
     * silently when the reference has been cleared.
     */
    private val viewRef = WeakReference(contentView)

    /**
     * These setters are stored as function values so the getters below can hand one out; each
     * returns this builder, so calls can still be chained.
     */
    private val titleSetter: (String) -> SnackbarBuilder = {
        setTitle(it)
    }
    private val bodySetter: (String) -> SnackbarBuilder = {
        setBody(it)
    }
    private val subtitleSetter: (String?) -> SnackbarBuilder = {
        setSubtitle(it)
    }
    private val anchorSetter: (View) -> SnackbarBuilder = {
        setAnchor(it)
    }
    private val actionTextSetter: (String) -> SnackbarBuilder = {
        setActionText(it)
    }
    private val iconSetter: (Int) -> SnackbarBuilder = {
        setIcon(it)
    }
    private val durationSetter: (Int) -> SnackbarBuilder = {
        setDuration(it)
    }
    private val marginSetter: (Int) -> SnackbarBuilder = {
        setMargin(it)
    }
    private val actionListenerSetter: ((Snackbar) -> Unit) -> SnackbarBuilder = {
        setActionListener(it)
    }
    private val dismissListenerSetter: ((Int) -> Unit) -> SnackbarBuilder = {
        setDismissListener(it)
    }

    /**
     * Both are assigned only inside show(), and each call overwrites them with the newest Snackbar
     * and its callback.
     */
    private var callback: BaseTransientBottomBar.BaseCallback<Snackbar>? = null
    private var snackbar: Snackbar? = null

    private fun onActionClick(snackbar: Snackbar, view: View) {
        actionListener?.invoke(snackbar)
    }

    fun setActionListener(actionListener: (Snackbar) -> Unit): SnackbarBuilder {
        this.actionListener = actionListener
        return this
    }

    fun setActionText(actionText: String): SnackbarBuilder {
        this.actionText = actionText
        return this
    }

    fun setIcon(iconRes: Int): SnackbarBuilder {
        this.iconRes = iconRes
        return this
    }

    fun setAnchor(anchorView: View): SnackbarBuilder {
        this.anchorView = anchorView
        return this
    }

    fun setBody(body: String): SnackbarBuilder {
        this.body = body
        return this
    }


    fun setMargin(bottomMargin: Int): SnackbarBuilder {
        this.bottomMargin = bottomMargin
        return this
    }

    fun setSubtitle(subtitle: String?): SnackbarBuilder {
        this.subtitle = subtitle
        return this
    }


    /**
     * Adds a period unless the text already ends with one, so "Saved" becomes "Saved." while
     * "Done." is left as is; an empty builder also gets a period.
     */
    fun appendPeriod(spannableStringBuilder: SpannableStringBuilder) {
        if (spannableStringBuilder.isEmpty() || spannableStringBuilder[spannableStringBuilder.length - 1] != '.') {
            spannableStringBuilder.append(".")
        }
    }

    fun getBodySetter(): (String) -> SnackbarBuilder {
        return bodySetter
    }

    fun getMarginSetter(): (Int) -> SnackbarBuilder {
        return marginSetter
    }

    fun getSubtitleSetter(): (String?) -> SnackbarBuilder {
        return subtitleSetter
    }

    fun getTitleSetter(): (String) -> SnackbarBuilder {
        return titleSetter
    }

    fun show() {
        viewRef.get()?.let { v ->
            Snackbar.make(v, "", duration).apply {
                this@SnackbarBuilder.anchorView?.let {
                    anchorView = it
                }

                // Passes the Snackbar dismiss event code to dismissListener after the base
                // handling.
                callback = object: Snackbar.Callback() {
                    override fun onDismissed(snackbar: Snackbar?, event: Int) {
                        super.onDismissed(snackbar, event)
                        dismissListener?.invoke(event)
                    }
                }
                addCallback(callback)

                // The default text view is hidden; the custom content below replaces it.
                val snackbarLayout = (this.view as Snackbar.SnackbarLayout).apply {
                    // The width comes from a dimension resource and the background is transparent,
                    // so only the inflated content is seen.
                    layoutParams.width = view.context.resources.getDimensionPixelOffset(R.dimen.snackbar_default_width)
                    setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                    findViewById<View>(com.google.android.material.R.id.snackbar_text).visibility = View.INVISIBLE
                }

                // The bottom margin applies only when it is positive and the params support
                // margins; reassigning layoutParams makes the layout pick up the change.
                val layoutParams = snackbarLayout.layoutParams
                ((if (bottomMargin > 0) layoutParams else null) as? ViewGroup.MarginLayoutParams)?.let { margin ->
                    margin.setMargins(margin.leftMargin, margin.topMargin, margin.rightMargin, bottomMargin)
                    layoutParams.let {
                        snackbarLayout.layoutParams = it
                    }
                }

                // Inflated unattached so it can be inserted at index 0, ahead of the layout's
                // existing children.
                val snackbarBinding = SnackbarContentBinding.inflate(LayoutInflater.from(snackbarLayout.context), snackbarLayout, false)

                // With title "Saved" and body "Copied", this gives a bold "Saved", a line break
                // and "Copied."; with a screen reader on it gives "Saved. Copied." instead.
                val text = SpannableStringBuilder().apply {
                    title?.let {
                        val bold = StyleSpan(Typeface.BOLD)
                        val start = length
                        append(it)
                        setSpan(bold, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        if (accessibility.isScreenReaderOn()) {
                            appendPeriod(this)
                            // The space is added only when a body follows, so an empty body leaves
                            // "Saved." with no trailing space.
                            if (body.isNotEmpty()) append(" ")
                        } else append("\n")
                    }
                }
                text.append(body)
                appendPeriod(text)

                snackbarBinding.setBodyText(SpannedString(text))
                subtitle?.let {
                    snackbarBinding.setSubtitle(it)
                }
                actionText?.let {
                    snackbarBinding.setActionText(it)
                    // The action button is wired only when actionText is set, and its click hands
                    // this Snackbar to actionListener.
                    snackbarBinding.actionButton.setOnClickListener {
                        onActionClick(this@apply, it)
                    }
                }
                snackbarLayout.addView(snackbarBinding.root, 0)

                snackbar = this
                show()
            }
        }
    }
}
