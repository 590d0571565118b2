/*
 * Builds a PSConfigEditionRules object from one JSON object that describes edition display rules.
 * parseEditionRules copies a few scalar values and resolves the phone template from either of two
 * key spellings. It then turns five optional string arrays into lists, repeating the same loop for
 * each key. An array is applied only when it is present and non-empty; otherwise the rules object
 * keeps whatever value its constructor set. A null node returns null, and any Throwable is
 * reported through ReaderManager.reportError and also returns null, discarding the partly filled
 * rules.
 */
package com.sollario.configlib.parser.config

import android.text.TextUtils
import com.sollario.configlib.ConfigInstance
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.config.PSConfigEditionRules
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

open class EditionRulesParser(configInstance: ConfigInstance): IEditionRulesParser {

    //region Member Variables
    val configInstance = configInstance
    //endregion

    //region Edition Rules

    /**
     * Parse Edition Rules
     */
    override fun parseEditionRules(node: JSONObject?) : PSConfigEditionRules? {
        try {
            if(node != null) {
                var editionRules = PSConfigEditionRules()
                editionRules.setArticleview(node.optString("articleview"))
                editionRules.setAutolive(node.optBoolean("autolive"))
                editionRules.phoneTemplate = node.optString("phonetemplate")
                // The lower-case key is tried first and the camel-case key only when the first
                // read is empty. For {"phoneTemplate": "t"} the first read yields an empty string
                // and the second yields "t"; if both keys exist, the lower-case value wins.
                if(TextUtils.isEmpty(editionRules.phoneTemplate)) {
                    editionRules.phoneTemplate = node.optString("phoneTemplate")
                }
                val showHeaderOnSection = node.optJSONArray("showHeaderOnSection")
                if(showHeaderOnSection != null) {
                    val showHeaderOnSectionLength = showHeaderOnSection.length()
                    // An empty or missing showHeaderOnSection array leaves setShowHeaderOnSection
                    // uncalled; each of the four blocks below follows the same rule for its own
                    // key.
                    if (showHeaderOnSectionLength > 0) {
                        val headersOnSections = arrayListOf<String>()
                        for (i in 0 until showHeaderOnSectionLength) {
                            // optString converts non-string elements to text, so a numeric entry
                            // such as 3 is stored as "3".
                            headersOnSections.add(showHeaderOnSection.optString(i))
                        }
                        headersOnSections.trimToSize()
                        editionRules.setShowHeaderOnSection(headersOnSections)
                    }
                }

                val excludedSectionPages = node.optJSONArray("excludedSectionPages")
                if(excludedSectionPages != null) {
                    val excludedSectionPagesLength = excludedSectionPages.length()
                    if (excludedSectionPagesLength > 0) {
                        val sectionExclusions = arrayListOf<String>()
                        for (i in 0 until excludedSectionPagesLength) {
                            sectionExclusions.add(excludedSectionPages.optString(i))
                        }
                        sectionExclusions.trimToSize()
                        // Unlike the other lists, this one is assigned through a property rather
                        // than a setter method.
                        editionRules.excludedSectionPages = sectionExclusions
                    }
                }

                val showSectionOnArticleView = node.optJSONArray("showSectionOnArticleView")
                if (showSectionOnArticleView != null) {
                    val showSectionOnArticleViewLength = showSectionOnArticleView.length()
                    if (showSectionOnArticleViewLength > 0) {
                        val showSectionOnArticleViews = arrayListOf<String>()
                        for (i in 0 until showSectionOnArticleViewLength) {
                            showSectionOnArticleViews.add(showSectionOnArticleView.optString(i))
                        }
                        showSectionOnArticleViews.trimToSize()
                        editionRules.setShowSectionOnArticleView(showSectionOnArticleViews)
                    }
                }

                val excludedSectionRibbon = node.optJSONArray("excludedSectionRibbon")
                if(excludedSectionRibbon != null) {
                    val excludedSectionRibbonLength = excludedSectionRibbon.length()
                    if (excludedSectionRibbonLength > 0) {
                        val sectionRibbonExclusions = arrayListOf<String>()
                        for (i in 0 until excludedSectionRibbonLength) {
                            sectionRibbonExclusions.add(excludedSectionRibbon.optString(i))
                        }
                        sectionRibbonExclusions.trimToSize()
                        editionRules.setExcludedSectionRibbon(sectionRibbonExclusions)
                    }
                }

                val excludedArticlePages = node.optJSONArray("excludedArticlePages")
                if(excludedArticlePages != null) {
                    val excludedArticlePagesLength = excludedArticlePages.length()
                    if (excludedArticlePagesLength > 0) {
                        val articleExclusions = arrayListOf<String>()
                        for (i in 0 until excludedArticlePagesLength) {
                            articleExclusions.add(excludedArticlePages.optString(i))
                        }
                        articleExclusions.trimToSize()
                        editionRules.setExcludedArticlePages(articleExclusions)
                    }
                }

                // Read last and unconditionally, so a missing "placeholderimage" key still sets
                // the field, to optString's empty default.
                editionRules.placeholderImage = node.optString("placeholderimage")
                return editionRules
            }
        }
        catch (e: Throwable) {
            // Exceptions thrown by any setter, as well as by JSON access, end here, so one bad
            // list makes the whole result null rather than a partial rules object.
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
        return null
    }
    //endregion
}
