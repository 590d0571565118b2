/*
 * A Robolectric test starts the local backend server, opens a home-feed story, finds the inline
 * image by its caption, taps it and checks that the photo screen opens on that image. The server
 * is stopped in finally, even when an assertion fails.
 */
package com.calbevel.ink.metro

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.calbevel.ink.metro.module.article.ui.ArticlePagerAdapter
import com.calbevel.ink.metro.module.article.ui.PhotoViewActivity
import com.calbevel.ink.metro.module.article.ui.views.InlineImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.R

/**
 * Full-screen photo: in a story opened from the home feed, the reader taps an inline image; the
 * photo screen opens on that image and shows it, fetched from the stand-in.
 */
@RunWith(ProvidersFirstTestRunner::class)
class PhotoAppTest {

    @Test
    fun tappingAnInlineImageOpensThePhotoScreen() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            val article = AppRun.openHomeArticle(main, "Night buses return to six suburban routes")
            val pager = article.findViewById<ViewPager>(R.id.articlePager)

            // The story's inline image (not the lead image), scrolled into view and loaded.
            val caption = "Drivers finish training at the depot."
            var image: ImageView? = null
            // The lambda looks the page up again on each call, because the pager's fragment and
            // its view may not exist yet. While no captioned image is found, it scrolls the
            // story's list down 200 pixels so that later rows get bound.
            assertTrue("no loaded inline image captioned \"$caption\"", AppRun.idleUntil {
                val page = (pager.adapter as? ArticlePagerAdapter)?.getFragment(pager.currentItem)?.view
                image = page?.let { inlineImage(it, caption) }?.findViewById(R.id.articleImage)
                if (image == null) page?.findViewById<RecyclerView>(R.id.articleRecyclerView)?.scrollBy(0, 200)
                // A click listener shows the image is ready to tap, not merely present.
                image?.hasOnClickListeners() == true
            })
            image!!.performClick()

            val next = AppRun.nextStarted()
            assertEquals(PhotoViewActivity::class.java.name, next?.component?.className)
            // The check only needs the URL extra to contain that image's name.
            assertTrue(next!!.getStringExtra("extra.image.url").orEmpty().contains("img-1001b"))
            val photo = AppRun.open<PhotoViewActivity>(next)
            // A drawable on the photo view shows the image was fetched and set, not just that the
            // screen opened.
            assertTrue("the photo screen shows no image", AppRun.idleUntil { photo.photoView.drawable != null })
        } finally {
            server.stop()
        }
    }

    /**
     * Depth-first search that returns the first InlineImageView whose caption view holds exactly
     * the caption, or null when nothing in the tree matches.
     */
    private fun inlineImage(view: View, caption: String): InlineImageView? {
        if (view is InlineImageView && view.findViewById<TextView>(R.id.articleImageCaptionText)?.text?.toString() == caption) return view
        if (view !is ViewGroup) return null
        return (0 until view.childCount).firstNotNullOfOrNull { inlineImage(view.getChildAt(it), caption) }
    }
}
