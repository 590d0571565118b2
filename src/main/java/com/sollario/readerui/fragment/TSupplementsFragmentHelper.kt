/*
 * Saves and restores a supplements fragment's publication model and supplements flag through a
 * Bundle, and applies a new publication to a fragment. The model is stored as a Gson JSON string
 * under "publication_model", and the flag under "has_supplements". On restore and on apply, the
 * model is also copied into the helper's newsstandManager. Errors during save or restore are
 * reported through NewsstandManager.reportError and are not rethrown.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import com.google.gson.Gson
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.model.PublicationModel
import unnamed.NewsstandManager

/** Shared lifecycle helpers for supplements fragments. */
interface TSupplementsFragmentHelper {

    /**
     * Shared between the fragment and newsstandManager: restoreState and applyPublication copy it
     * into the manager so both point at the same model.
     */
    var mPublicationModel: PublicationModel?
    var hasSupplements: Boolean

    val newsstandManager: NewsstandManager?

    abstract class StateHelper {
        companion object {
            @JvmStatic
            fun restoreState(helper: TSupplementsFragmentHelper, savedInstanceState: Bundle?) {
                try {
                    savedInstanceState?.let {
                        // A model that is already set wins over the saved one, but hasSupplements
                        // is still overwritten from the bundle and defaults to false when the key
                        // is absent.
                        if (helper.mPublicationModel == null) {
                            val pubModelJson = it.getString("publication_model")
                            // A null or empty string skips parsing and leaves the model null.
                            if (!pubModelJson.isNullOrEmpty()) {
                                helper.mPublicationModel = Gson().fromJson(pubModelJson, PublicationModel::class.java)
                                helper.newsstandManager?.mPublicationModel = helper.mPublicationModel
                            }
                        }
                        helper.hasSupplements = it.getBoolean("has_supplements", false)
                    }
                } catch (e: Throwable) {
                    NewsstandManager.reportError(
                        ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            helper.javaClass.simpleName
                        ).apply { setInternalException(e) }
                    )
                }
            }

            @JvmStatic
            fun saveState(helper: TSupplementsFragmentHelper, outState: Bundle) {
                try {
                    // With no model, the key is not written, so restoreState later reads null and
                    // leaves the model unset.
                    helper.mPublicationModel?.let {
                        val pubModelJson = Gson().toJson(it)
                        outState.putString("publication_model", pubModelJson)
                    }
                    outState.putBoolean("has_supplements", helper.hasSupplements)
                } catch (e: Throwable) {
                    NewsstandManager.reportError(
                        ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            helper.javaClass.simpleName
                        ).apply { setInternalException(e) }
                    )
                }
            }

            @JvmStatic
            fun applyPublication(helper: TSupplementsFragmentHelper, publicationModel: PublicationModel?) {
                // If the guid changes, cached supplements are cleared so the previous
                // publication's supplements are not shown. Example: "A" to "B" clears them, "A" to
                // "A" keeps them, and null to null keeps them.
                if (helper.mPublicationModel?.pubGuid != publicationModel?.pubGuid) {
                    helper.newsstandManager?.mPublicationGroup?.mSupplements = null
                }
                helper.mPublicationModel = publicationModel
                helper.newsstandManager?.mPublicationModel = helper.mPublicationModel
                // True only when showTodaysSupplements is true and supplementGroupGuids is
                // non-null and non-empty. A null model gives false.
                helper.hasSupplements =
                    helper.mPublicationModel?.showTodaysSupplements == true &&
                            helper.mPublicationModel?.supplementGroupGuids?.isNotEmpty() == true
            }
        }
    }

}
