/*
 * Shows at most one embedded web widget in a RecyclerView. setIframe stores the iframe, sets the
 * load flags and rebinds. onCreateViewHolder picks the screen breakpoint. onBindViewHolder then
 * either loads the iframe URL with that breakpoint's minimum height and wires the open button, or
 * blanks and collapses the WebView. Open-button clicks go through the holder's urlClicks stream
 * into one subscription kept in builder, which is cleared on each bind and on detach.
 */
package uicomponents.ui.widget

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import uicomponents.model.Breakpoint
import uicomponents.model.MobileAppCustomComponentIframe
import unnamed.AppInterface
import unnamed.BackgroundScheduler
import unnamed.MainThreadScheduler
import unnamed.ScreenResources
import unnamed.WidgetIframeBinding
import unnamed.isValid

class WidgetAdapter(
    private val appInterface: AppInterface,
    private val activity: Activity
) :
    RecyclerView.Adapter<WidgetViewHolder>(), LifecycleObserver {

    /**
     * Every position reports this same type, since the adapter has only one kind of row.
     */
    private val viewType = 999
    private val builder = CompositeDisposable()
    private var iframe: MobileAppCustomComponentIframe? = null
    /**
     * Assigned in onCreateViewHolder, which runs before any bind that reads it.
     */
    private lateinit var breakpoint: Breakpoint

    /**
     * Whether the iframe URL still has to be loaded into the WebView
     */
    private var loadPending: Boolean = false

    /** Whether the WebView should be shown */
    private var showWebView: Boolean = false


    override fun getItemCount(): Int {
        // One row only when the iframe exists, is enabled and has a valid layoutKey; otherwise
        // there are zero rows, so binding never runs.
        return if (iframe != null && iframe!!.isEnabled && iframe!!.layoutKey.isValid()) 1 else 0
    }

    override fun getItemViewType(position: Int) = viewType

    override fun onBindViewHolder(holder: WidgetViewHolder, position: Int) {
        val iframe = iframe ?: return
        // showWebView is never reset after setIframe, so once an iframe is shown every rebind,
        // including refresh, reloads the URL.
        if (loadPending || showWebView) {
            holder.binding.progressbar.visibility = View.VISIBLE
            holder.binding.webview.visibility = View.VISIBLE

            holder.binding.webview.loadUrl(iframe.url)

            // Minimum height defined for the current breakpoint, or null if there is none
            iframe.breakPoints.firstOrNull { it.name == breakpoint }?.minHeight.let(holder::setMinHeight)

            holder.binding.openButton.setOnClickListener {
                holder.urlClicks.onNext(iframe.webViewUrl)
            }
            // Clearing first keeps a single subscription, so repeated binds do not open the URL
            // several times per click.
            builder.clear()
            holder.urlClicks
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe { appInterface.openUrl(activity, iframe.webViewUrl) }
                .let(builder::add)

            loadPending = false
        } else {
            holder.binding.progressbar.visibility = View.GONE
            holder.binding.webview.visibility = View.GONE
            holder.binding.webview.loadUrl("about:blank")
            holder.setMinHeight(0)
            builder.clear()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetViewHolder {
        breakpoint = if (parent.context.resources.getBoolean(ScreenResources.mediumBreakpoint)) {
            Breakpoint.MEDIUM
        } else {
            Breakpoint.SMALL
        }
        val binding = WidgetIframeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WidgetViewHolder(binding)
    }

    /**
     * Clicks after detach open nothing until the holder is bound again.
     */
    override fun onViewDetachedFromWindow(holder: WidgetViewHolder) {
        builder.clear()
    }

    /**
     * A null argument is ignored and the previous iframe is kept.
     */
    fun setIframe(iframe: MobileAppCustomComponentIframe?) {
        iframe?.let {
            this.iframe = it
            loadPending = it.isEnabled && it.layoutKey.isValid()
            showWebView = it.isEnabled && it.layoutKey.isValid()
            notifyDataSetChanged()
        }
    }

    fun refresh() {
        notifyDataSetChanged()
    }
}
