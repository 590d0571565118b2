package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentArticleImage
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentBrightcovePlayer

/**
 * Pager adapter of an article's media gallery (FragmentArticleMedia): one page per item of the
 * article's media list, a Brightcove player for a TemplateVideo and an image popover otherwise.
 * Each page gets its item as "arg_content" and the edition guid as "arg_edition_id".
 */
open class ArticleMediaGalleryAdapter(manager: FragmentManager, contents: List<Any?>) : ContentPagerAdapter2(manager, contents) {

    private var editionGuid: String? = null

    open fun setEditionGuid(editionGuid: String?) {
        this.editionGuid = editionGuid
    }

    override fun makeFragment(position: Int): Fragment {
        val item = mContents[position]
        val fragment = if (item is TemplateVideo) FragmentBrightcovePlayer() else FragmentArticleImage()
        val args = Bundle()
        args.putParcelable("arg_content", item as? Parcelable)
        args.putString("arg_edition_id", editionGuid)
        fragment.arguments = args
        fragmentIds?.put(position, (item as? IContent)?.id)
        return fragment
    }
}
