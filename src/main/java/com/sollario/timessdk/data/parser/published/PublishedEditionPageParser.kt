/*
 * Parses one page of a published edition on top of TemplatePageParser, whose parse builds the
 * TemplatePage this class then adjusts. After the base parse, the page is marked downloaded and
 * media objects are filled from the raw JSON when the base parse left none. Article parsing is
 * replaced: full articles come from a ListParser of ArticleJsonParser run through the inherited
 * parser manager, and puzzle display names become article headlines when the two lists line up.
 * Article and media failures are reported through ReaderManager and do not stop the page from
 * being returned.
 */
package com.sollario.timessdk.data.parser.published

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.config.PSConfigEditionRules
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePuzzle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ArticleJsonParser
import unnamed.ListParser
import unnamed.TemplatePageParser

open class PublishedEditionPageParser(
    editionGuid: String?,
    sectionsMap: HashMap<String, TemplateSection?>?,
    editionRules: PSConfigEditionRules?,
    publicationGuid: String?
) : TemplatePageParser(editionGuid, sectionsMap, editionRules, publicationGuid) {

    /**
     * Called by the base page parser with the page's articles array and its puzzles; the result is
     * written into mResult, which is expected to be the TemplatePage under construction.
     */
    override fun parseArticles(articlesArray: JSONArray?, puzzles: List<*>?) {
        try {
            val fullArticles =
                mParserManager.parseWithListener(
                    ListParser(ArticleJsonParser(mEditionGuid)),
                    articlesArray,
                    null
                )

            if (fullArticles != null) {
                // Puzzle articles take the puzzle's display name as headline
                if (puzzles != null) {
                    // Headlines are copied only when both lists are the same size, pairing by
                    // index, so puzzle 2 names article 2; a size mismatch leaves every headline as
                    // parsed.
                    if (puzzles.size == (fullArticles as MutableList<*>).size) {
                        for ((index, fullArticle) in fullArticles.withIndex()) {
                            (fullArticle as TemplateArticle?)?.setHeadline((puzzles[index] as TemplatePuzzle).getDisplayName())
                        }
                    }
                }

                (mResult as TemplatePage).setFullArticles(fullArticles as List<*>)
            }
        } catch (error:Throwable){
            // If anything fails, including the headline step, setFullArticles is never reached, so
            // the page keeps no full articles from this call.
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION, javaClass.simpleName,
                    error
                )
            )
        }
    }

    /**
     * Open so subclasses can change how media objects are read; null input returns null without
     * calling the media objects parser, and a parser failure is reported and also returns null.
     */
    open fun parseMediaObject(input: Any?): MutableList<MediaObject?>? {
        input?.let {
            try {
                return ReaderManagerHolder.getReaderManager().parserManager.getMediaObjectsParser(null)
                    .parse(it) as MutableList<MediaObject?>?
            } catch (error:Throwable){
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION, javaClass.simpleName,
                        error
                    )
                )
            }
        }
        return null
    }

    override fun parse(input: Any?, position: Int): TemplatePage {
        // The base parse builds the page first; everything below only adjusts the page it returns.
        val templatePage = super.parse(input, position)

        // Every page returned by this parser is flagged downloaded, whatever the input.
        templatePage.setDownloaded(true)

        // Media objects from the "mediaObject" array are used only when the base parse left the
        // list null or empty, so a non-empty list from the base parse is kept. optJSONArray gives
        // null for a missing or non-array key, so, for example, an empty base list plus no
        // "mediaObject" key ends with media objects set to null.
        input?.let {
            if (it is JSONObject) {
                if (templatePage.getMediaObjects() != null) {
                    if (templatePage.getMediaObjects()?.isEmpty() == true) {
                        templatePage.setMediaObjects(
                            parseMediaObject(
                                it.optJSONArray(
                                    "mediaObject"
                                )
                            )
                        )
                    }
                } else {
                    templatePage.setMediaObjects(
                        parseMediaObject(
                            it.optJSONArray(
                                "mediaObject"
                            )
                        )
                    )
                }
            }
        }

        return templatePage
    }
}
