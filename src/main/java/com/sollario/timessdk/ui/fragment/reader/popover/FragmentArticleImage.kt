/*
 * Shows one TemplateImage with its caption. The edition id from the arguments lets the SDK manager
 * decide between the small and full image fields, and the chosen url is loaded by the reader's
 * image manager.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateImage
import unnamed.ImageOptions
import unnamed.SdkHolder
import unnamed.ViewIds

/**
 * One image page of an article's media gallery: the image (low or full resolution, as the SDK
 * manager picks for the edition) with its caption.
 */
open class FragmentArticleImage : FragmentImageAbstract<TemplateImage>() {

    /**
     * Edition id from "arg_edition_id"; null when the argument is absent.
     */
    open var mEditionGuid: String? = null

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        mEditionGuid = args?.getString("arg_edition_id")
    }

    override fun loadContent() {
        try {
            content?.let {
                // The caption is set first, so it appears even when no url is found.
                descriptionView?.text = it.imageCaption
                // With no SDK manager this falls back to false, meaning full resolution.
                val lowRes = SdkHolder.sdkManager?.shouldUseLowResImages(mEditionGuid) ?: false
                // Both image fields are passed and the manager picks one; the result is null when
                // there is no SDK manager.
                val url = SdkHolder.sdkManager?.checkAsset(lowRes, it.image, it.imageSmall, mEditionGuid)
                imageView?.let { imageView ->
                    if (!url.isNullOrEmpty()) {
                        imageView.setTag(ViewIds.tag_imageUrl, url)
                        ReaderManagerHolder.getReaderManager().imageManager.loadImageInto(imageView, url, ImageOptions(), HelperScreenContentListener())
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }
}
