/*
 * Binds an article's metadata block: kicker, headline, author line, intro, sponsor, bottom border
 * and headshot. The adapter creates holders for the metadata layout. On bind, it casts the element
 * to Metadata and passes it to the interface's default bind. The holder's own onBindArticleElement
 * casts again and fills each view. Clicks on the kicker and on linked author names are forwarded
 * to the TagAuthorClickCallback given to the adapter.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.calbevel.ink.metro.module.article.ui.views.AvatarImageView
import com.google.android.flexbox.FlexboxLayout

import uicomponents.homepage.ui.views.KickerView
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.Metadata

import unnamed.ArticleElementViewHolder
import unnamed.AuthorLinks
import unnamed.ColorResources
import unnamed.DimenRes3
import unnamed.LayoutIds2
import unnamed.ResourceIds
import unnamed.inflate
import unnamed.show
import unnamed.setVisibleOrGone
import unnamed.toSpannedHtml

class MetadataDelegateAdapter(private val callback: TagAuthorClickCallback): ArticleDelegateAdapter<Metadata> {

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder = MetadataViewHolder(parent)

    /**
     * The cast throws ClassCastException if an element of another type reaches this adapter.
     */
    override fun bind(holder: ArticleElementViewHolder, element: ArticleElement) {
        bindMetadata(holder, element as Metadata)
    }

    private fun bindMetadata(holder: ArticleElementViewHolder, metadata: Metadata) {
        super.bind(holder, metadata)
    }

    /**
     * Inner so that the bind code can reach the adapter's callback.
     */
    inner class MetadataViewHolder(val parent: ViewGroup)
        : ArticleElementViewHolder(parent.inflate(LayoutIds2.article_element_metadata)) {

        /**
         * Each view is looked up on first access and then reused for every later bind of this
         * holder.
         */
        private val headlineText by lazy { itemView.findViewById<TextView>(ResourceIds.articleHeadlineText) }
        private val extraText by lazy { itemView.findViewById<TextView>(ResourceIds.articleExtraText) }
        private val introText by lazy { itemView.findViewById<TextView>(ResourceIds.articleIntroText) }
        private val sponsorText by lazy { itemView.findViewById<TextView>(ResourceIds.articleSponsorText) }
        private val hierarchy by lazy { itemView.findViewById<KickerView>(ResourceIds.articleHierarchy) }
        private val bottomBorder by lazy { itemView.findViewById<View>(ResourceIds.bottomBorder) }
        private val labelPadding by lazy {
            itemView.resources.getDimensionPixelSize(DimenRes3.story_tile_label_padding)
        }
        private val avatarImage by lazy { itemView.findViewById<AvatarImageView>(ResourceIds.articleTopAvatar) }
        private val labelLayoutParams by lazy { FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        private val labelView by lazy { TextView(itemView.context) }

        /**
         * Reading hierarchy here triggers its lookup when the holder is built, and the movement
         * method lets clickable spans in the kicker respond to taps.
         */
        init {
            hierarchy.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun onBindArticleElement(element: ArticleElement) {
            bindMetadata(element as Metadata)
        }

        fun bindMetadata(item: Metadata) {
            hierarchy.bindKicker(item.labelSignifier) {
                callback.onPrimaryTagClick(item.primaryTagName, item.primaryTagUrl)
            }

            headlineText.text = item.headline

            // Without this movement method, the author links built on the next line would not
            // react to taps.
            extraText.movementMethod = LinkMovementMethod.getInstance()
            // linkifyAuthors receives the spanned extraData, the authors list and the
            // cerulean_blue colour, and each resulting link hands its AuthorElement to the
            // callback.
            extraText.text = AuthorLinks.linkifyAuthors(item.extraData.toSpannedHtml(), item.authors,
                    ResourcesCompat.getColor(parent.context.resources,
                            ColorResources.cerulean_blue, null)) { authorElement: AuthorElement ->
                callback.onAuthorClick(authorElement)
            }

            introText.apply {
                text = item.intro
                // An empty or whitespace-only intro makes the view gone rather than invisible, so
                // it takes up no space.
                setVisibleOrGone(!item.intro.isBlank())
            }

            sponsorText.apply {
                val sponsor = item.sponsor
                text = sponsor
                setVisibleOrGone(!sponsor.isBlank())
            }

            bottomBorder.setVisibleOrGone(!item.hideBottomBorder)

            // Visibility follows headshotData: when it is null the avatar is gone and nothing is
            // loaded, and otherwise the avatar is loaded and shown.
            avatarImage.setVisibleOrGone(item.headshotData != null)
            item.headshotData?.apply {
                avatarImage.loadAvatar(this)
                avatarImage.show()
            }
        }
    }

    /**
     * Implemented by the adapter's owner to handle a tap on the primary tag, given its name and
     * url, or on a single author.
     */
    interface TagAuthorClickCallback {
        fun onPrimaryTagClick(primaryTag: String, primaryTagUrl: String)
        fun onAuthorClick(authorElement: AuthorElement)
    }


}
