/*
 * Builds a SupplementGroup from the first element of a JSON array: the group name plus one
 * ReaderEdition for each object in that element's pubs array. parse first calls the base parse,
 * then reads mRootArray. It builds input and output date formats from string resources, and
 * reformatDate applies them to each edition date. The formats stay on the instance until
 * clearState resets them. Any throwable is reported to NewsstandManager and makes parse return
 * null.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.model.SupplementGroup
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON parser for [SupplementGroup] objects
 */
internal open class SupplementGroupParser : BaseParser<SupplementGroup>() {

    companion object {
        private val TAG = SupplementGroupParser::class.java.simpleName
    }

    // Input & output format for date reformatting
    open var inputFormat: SimpleDateFormat? = null
    open var outputFormat: SimpleDateFormat? = null

    override fun clearState() {
        // parse keeps the old formats when either resource pattern is empty, so calling this
        // between parses stops one parse's formats from being reused by the next.
        inputFormat = null
        outputFormat = null
    }

    /**
     * Reformat an input date based on the date formats supplied via resources
     *
     * @param inputDate the input date
     * @return the reformatted date string, or the input date if it could not be parsed
     */
    open fun reformatDate(inputDate: String?): String? {
        // Starting from the input means a failed parse returns it unchanged. A null inputFormat
        // also returns it as is, but a null outputFormat with a working inputFormat yields null.
        var returnDate = inputDate
        if (inputDate != null) {
            try {
                val parsedDate = inputFormat?.parse(inputDate)
                if (parsedDate != null) {
                    returnDate = outputFormat?.format(parsedDate)
                }
            } catch (error: Throwable) {
                Log.w(TAG, "Unable to parse [$inputDate]")
            }
        }
        return returnDate
    }

    override fun parse(inResult: Any?, inResultPosition: Int): SupplementGroup? {
        // mRootArray is only read after the base parse has run.
        super.parse(inResult, inResultPosition)

        try {
            if (mRootArray != null) {
                mResult = SupplementGroup()

                // Get date format from resources and create date formats
                val inPattern: String = ReaderManagerHolder.getReaderManager()
                    .applicationContext.getString(
                        R.string.ps_dateFormat_pubGroups_input
                    )
                val outPattern: String = ReaderManagerHolder.getReaderManager()
                    .applicationContext.getString(
                        R.string.ps_dateFormat_pubGroups_output
                    )
                // Both formats are replaced together or not at all; with an empty pattern the
                // previous values remain.
                if (!TextUtils.isEmpty(inPattern) && !TextUtils.isEmpty(outPattern)) {
                    inputFormat = SimpleDateFormat(inPattern, Locale.getDefault())
                    outputFormat = SimpleDateFormat(outPattern, Locale.getDefault())
                }

                // Always get the first group
                val rootArray = mRootArray as JSONArray
                // Only index 0 is read and any further groups are ignored. An empty array returns
                // the new SupplementGroup without setting its name or supplements.
                if (rootArray.length() > 0) {
                    val groupObject = rootArray.optJSONObject(0)
                    if (groupObject != null) {
                        // optString gives an empty string for a missing key, so groupName is never
                        // null from here.
                        mResult?.groupName = groupObject.optString("name")

                        val supplementsArray = groupObject.optJSONArray("pubs")
                        if (supplementsArray != null) {
                            val length = supplementsArray.length()

                            // supplements is only assigned when pubs is an array.
                            mResult?.supplements = ArrayList()

                            var publication: JSONObject?
                            var supplement: ReaderEdition?
                            // Iterate through publications
                            for (idx in 0 until length) {
                                // Entries that are not objects are skipped, so the list can be
                                // shorter than pubs.
                                publication = supplementsArray.optJSONObject(idx)
                                if (publication != null) {
                                    supplement = ReaderEdition().apply {

                                        // Set PubId lower case
                                        publicationId =
                                            publication.optString("pubGuid").lowercase()

                                        // Parse out edition data
                                        editionGuid =
                                            publication.optString("latestEdGuid")
                                        publicationName = publication.optString("name")

                                        name = publication.optString("latestEdName")

                                        // Get the edition date
                                        date = publication.optString("latestEdDate")
                                        // Reformat date if necessary
                                        if (!TextUtils.isEmpty(this.date)
                                            && inputFormat != null && outputFormat != null
                                        ) {
                                            date = reformatDate(inputDate = date)
                                        }

                                        val lastModifiedStringDate = publication.optString("lastmodified")

                                        // Parse the last-modified timestamp into milliseconds
                                        if (!TextUtils.isEmpty(lastModifiedStringDate)) {
                                            try {
                                                // This pattern is fixed and does not depend on the
                                                // resources. SimpleDateFormat.parse stops at the end
                                                // of the pattern, so extra trailing text is ignored.
                                                val lastModifiedDate = SimpleDateFormat(
                                                    "yyyy-MM-dd'T'HH:mm:ss.SS", Locale.getDefault()
                                                ).parse(lastModifiedStringDate)

                                                // A null parse result stores 0; when parsing throws,
                                                // lastModified is not assigned.
                                                lastModified = lastModifiedDate?.time ?: 0
                                            } catch (e: Exception) {
                                                // A bad timestamp is reported but the entry is still
                                                // added to the list.
                                                NewsstandManager.reportError(
                                                    ContentException(
                                                        ContentException.ErrorType2.EXCEPTION,
                                                        TAG,
                                                        e
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    // Add supplement
                                    mResult?.supplements?.add(supplement)
                                }
                            }

                            // Trim to size
                            mResult?.supplements?.trimToSize()
                        }
                    }
                }
                // The group is returned even when no supplements were added.
                return mResult
            }
        } catch (parserError: Throwable) {
            (ContentException(
                ContentException.ErrorType2.EXCEPTION, TAG
            ).also { it.internalException = parserError }).also { NewsstandManager.reportError(it) }
        }

        // Reached when mRootArray is null or when any step above threw.
        return null
    }
}
