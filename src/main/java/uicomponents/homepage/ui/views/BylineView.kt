/*
 * Renders a byline for an array of authors: one styled line naming all of them, plus a title and
 * an avatar that can appear only for a single author. view_byline is inflated into this
 * ConstraintLayout at construction, and its children are found lazily. bind drives the helper
 * methods and passes a non-blank avatar URL to the caller's Glide RequestManager.
 */
package uicomponents.homepage.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.bumptech.glide.RequestManager
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.model.BylineAuthor
import uicomponents.model.utils.KTruss
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Priority
import unnamed.R
import com.bumptech.glide.request.RequestOptions
import androidx.core.net.toUri

class BylineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val nameView = lazy { findName(this) }
    private val titleView = lazy { findTitle(this) }
    private val avatarView = lazy { findAvatar(this) }

    companion object {
        private fun findAvatar(view: BylineView) = view.findViewById<ImageView>(R.id.avatar)
        private fun findName(view: BylineView) = view.findViewById<TextView>(R.id.name)
        private fun findTitle(view: BylineView) = view.findViewById<TextView>(R.id.title)
    }

    private val avatar: ImageView get() = avatarView.value
    private val name: TextView get() = nameView.value
    private val title: TextView get() = titleView.value

    lateinit var appInterface: BaseAppInterface

    init {
        View.inflate(context, R.layout.view_byline, this)
    }

    /**
     * Non-null only for exactly one author whose profile flag is set; any other case returns null,
     * which hides the avatar in bind.
     */
    fun getSingleAvatarUrl(authors: Array<out BylineAuthor>) = authors.takeIf { it.size == 1 }?.first()?.let {
        if (it.profile) {
            it.avatar
        } else {
            null
        }
    }

    fun buildAuthorsText(authors: Array<out BylineAuthor>): CharSequence {
        val truss = KTruss()
        // Both spans are popped right after the name, before any separator is appended.
        authors.forEachIndexed { idx, author ->
            truss.pushSpan(StyleSpan(Typeface.BOLD))
                .pushSpan(
                    ForegroundColorSpan(
                        ResourcesCompat.getColor(
                            context.resources,
                            if (author.profile) R.color.color_on_tag else R.color.color_on_woff,
                            null
                        )
                    )
                )
                .append(author.name)
                .popSpan()
                .popSpan()

            // The second-to-last name gets " and ", earlier ones get ", ", and the last gets none.
            // With three authors lastIndex is 2, giving A, B and C; with two it gives A and B; a
            // lone name gets no separator.
            if (idx == authors.lastIndex - 1) {
                truss.append(" and ")
            } else if (idx < authors.lastIndex - 1) {
                truss.append(", ")
            }
        }
        return truss.build()
    }

    /**
     * One author yields its title. Without a title, a profile author gets an empty string, which
     * keeps the title view visible but blank, and any other author gets null, which hides it.
     * Several authors always give null.
     */
    fun getSingleTitle(authors: Array<out BylineAuthor>) = authors.takeIf { it.size == 1 }?.first()?.let {
        it.title ?: if (it.profile) {
            ""
        } else {
            null
        }
    }

    fun bind(newAuthors: Array<out BylineAuthor>, requestManager: RequestManager) {
        visibility = if (newAuthors.isEmpty()) View.GONE else View.VISIBLE
        name.text = buildAuthorsText(newAuthors)

        val singleTitle = getSingleTitle(newAuthors)
        title.isVisible = singleTitle != null
        title.text = singleTitle

        getSingleAvatarUrl(newAuthors).let { avatarUrl ->
            avatar.isVisible = !avatarUrl.isNullOrBlank()
            if (avatarUrl.isNullOrBlank()) {
                return@let
            }
            // The timeout is 10 * 1000 ms, and DATA caches the fetched source bytes on disk.
            requestManager
                .load(avatarUrl.toUri())
                .apply(
                    RequestOptions().timeout(10 * 1000).diskCacheStrategy(DiskCacheStrategy.DATA)
                        .priority(Priority.NORMAL)
                )
                .into(avatar)
        }
    }
}
