/*
 * Binds one news feed story to a tile: byline, headline, last-modified text, image and live
 * indicator, plus a click handler that opens the article. bind stores the item's visited stream,
 * subscribeVisited starts listening to it when the adapter attaches the row and recolours the
 * headline, and clearSubscriptions stops that on detach or on lifecycle destroy. Because of this,
 * bind must run before subscribeVisited so that it sees the current item's stream. Glide's request
 * manager is created in bind and then passed to the image view.
 */
package com.calbevel.ink.metro.module.topstories.ui

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.calbevel.ink.metro.smh.R

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import android.text.style.StyleSpan

import uicomponents.homepage.ui.views.KickerView
import uicomponents.homepage.ui.views.StoryTileImageView
import uicomponents.model.BylineAuthor
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.utils.KTruss

import unnamed.ViewVisibility

class NewsFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    DefaultLifecycleObserver {
    /**
     * Each view is looked up once, on first access, and cached for later binds of this recycled
     * holder.
     */
    private val bylineTextView by lazy { itemView.findViewById<TextView>(R.id.bylineText) }
    private val headlineTextView by lazy { itemView.findViewById<TextView>(R.id.headlineText) }
    private val lastModifiedTextView by lazy { itemView.findViewById<TextView>(R.id.lastModifiedText) }
    private val liveIndicatorView by lazy { itemView.findViewById<KickerView>(R.id.kicker) }
    private val storyImageView by lazy { itemView.findViewById<StoryTileImageView>(R.id.storyImage) }

    /**
     * Set on every bind before any image is loaded; using it before the first bind throws.
     */
    private lateinit var requestManager: RequestManager
    private val disposables = CompositeDisposable()
    /**
     * Stored by bind and only subscribed later in subscribeVisited, so a recycled holder switches
     * to the new item's stream.
     */
    private var visitedObservable: Observable<Boolean>? = null

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The holder registers itself with the lifecycle in bind, so destroying the owner stops
        // any live visited subscription.
        clearSubscriptions()
    }

    private fun onItemClicked(item: NewsFeedItemModel, pageTitle: String, view: View) {
        item.handleArticleClick(pageTitle, bindingAdapterPosition, null)
    }

    /**
     * For names A, B and C, lastIndex is 2: index 0 adds ", ", index 1 adds " and " and index 2
     * adds nothing, which gives "A, B and C" with each name in bold. A single name gets no
     * separator.
     */
    private fun buildBylineText(byline: List<BylineAuthor>): CharSequence {
        val builder = KTruss()

        byline.forEachIndexed { index: Int, bylineAuthor: BylineAuthor ->
            builder.pushSpan(StyleSpan(Typeface.BOLD))
            builder.append(bylineAuthor.name)
            builder.popSpan()

            when {
                index == byline.lastIndex - 1 -> builder.append(" and ")
                index < byline.lastIndex - 1 -> builder.append(", ")
            }
        }

        return builder.build()
    }

    private val bylineText get() = bylineTextView
    private val headlineText get() = headlineTextView
    private val lastModifiedText get() = lastModifiedTextView
    private val liveIndicator get() = liveIndicatorView
    private val storyImage get() = storyImageView

    /**
     * Visited stories get a lighter headline colour so the reader can tell them from unread ones.
     */
    private fun applyVisitedColor(isVisited: Boolean) {
        headlineText.setTextColor(
            if (isVisited) {
                ContextCompat.getColor(itemView.context, R.color.warm_gray)
            } else {
                ContextCompat.getColor(itemView.context, R.color.dark_indigo)
            }
        )
    }

    fun bind(item: NewsFeedItemModel, pageTitle: String, lifecycleOwner: LifecycleOwner) {
        val itemInfo = item.itemInfo as? ItemInfo.HomepageItemInfo
        // Adding the same observer again is ignored by the lifecycle, so binding the holder many
        // times registers it once.
        lifecycleOwner.lifecycle.addObserver(this)

        requestManager = Glide.with(itemView.context)
        visitedObservable = itemInfo?.visited
        // The byline is put into the localized template through a placeholder with
        // TextUtils.replace, so the bold spans survive; plain string formatting would drop them.
        bylineText.text = TextUtils.replace(
            itemView.context.getString(R.string.tile_byline, "\u0000"),
            arrayOf("\u0000"),
            arrayOf<CharSequence>(itemInfo?.byline?.let { buildBylineText(it) } ?: ""))

        // INVISIBLE keeps the byline's space in the layout, so tiles without authors stay aligned.
        bylineText.visibility = if (itemInfo?.byline?.isNotEmpty() == true) View.VISIBLE else View.INVISIBLE

        val lastModified = itemInfo?.lastModified

        // Only an empty string hides the timestamp; otherwise the view is shown and given the
        // value.
        if (lastModified != null && lastModified.isEmpty()) {
            ViewVisibility.hide(lastModifiedText)
        } else {
            lastModifiedText.apply {
                ViewVisibility.show(this)
                text = itemInfo?.lastModified
            }
        }

        headlineText.text = item.headline
        // Without an image URL the image is set to transparent, so a recycled tile does not keep
        // the previous story's picture.
        itemInfo?.imageUrl?.let {
            storyImage.loadImage(
                it,
                itemInfo.thumbnailUrl,
                requestManager
            )
        } ?: storyImage.setImageResource(android.R.color.transparent)

        itemInfo?.labelSignifier?.let {
            ViewVisibility.show(liveIndicator)
            liveIndicator.showSignifier(it)
        } ?: ViewVisibility.hide(liveIndicator)

        // The listener is replaced on each bind, so clicks open the item currently shown.
        itemView.setOnClickListener {
            onItemClicked(item, pageTitle, it)
        }
    }

    fun subscribeVisited() {
        // The stream is subscribed on the IO scheduler and its results are observed on the main
        // thread, where the colour is applied. An item without a visited stream falls back to the
        // unvisited colour.
        visitedObservable?.let {
            disposables.add(it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { visited: Boolean -> applyVisitedColor(visited) })
        } ?: applyVisitedColor(false)
    }

    fun clearSubscriptions() {
        disposables.clear()
    }
}
