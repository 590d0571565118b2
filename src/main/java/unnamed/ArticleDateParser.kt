/*
 * Builds a PublicationGroup from a JSON root: one main edition plus back-issue and liftout lists,
 * each entry a ReaderEdition filled from the same JSON keys. parse first runs the base parse and
 * then reads mRootJson. It sets up two date formatters from app string resources, and convertDate
 * uses them to rewrite each edition's release date from the input pattern to the output pattern.
 * The formatters stay in fields between calls until clearState nulls them. Any Throwable while
 * parsing is reported as a ContentException, and parse then returns null.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.model.PublicationGroup
import java.text.SimpleDateFormat
import java.util.Locale

internal open class ArticleDateParser: BaseParser<PublicationGroup>() {
    /**
     * Set only when both resource patterns are non-empty; otherwise they keep whatever the
     * previous parse left, which is null after clearState.
     */
    open var inputFormat: SimpleDateFormat? = null
    open var outputFormat: SimpleDateFormat? = null

    companion object {
        val TAG: String = ArticleDateParser::class.java.simpleName
    }

    /**
     * Returns the input unchanged when it is null, when inputFormat is null, or when parsing
     * throws, for example when the text does not start with the input pattern; the Throwable catch
     * logs it and moves on.
     */
    open fun convertDate(dateToConvert: String?): String? {
        var ret = dateToConvert
        if (dateToConvert != null) {
            try {
                val date = inputFormat?.parse(dateToConvert)
                if (date != null) {
                    ret = outputFormat?.format(date)
                }
            } catch (t: Throwable) {
                Log.w("javaClass", "Unable to parse [" + dateToConvert + "]")
            }
        }

        return ret
    }


    /**
     * Drops both formatters so a later parse with empty patterns cannot reuse formatters from an
     * earlier call.
     */
    override fun clearState() {
        inputFormat = null
        outputFormat = null
    }

    override fun parse(rootJsonObject: Any?, version: Int): PublicationGroup? {
        // mRootJson is read only after this base call.
        super.parse(rootJsonObject, version)

        try {
            // Can't parse something that we don't have!
            if (mRootJson == null) {
                return null
            }


            // Setup the PublicationGroup
            mResult = PublicationGroup()




            // Setup the date formatters
            val inputPattern = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager()
                    .applicationContext.getString(StringRes3.ps_dateFormat_pubGroups_input)
            val outputPattern = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager()
                    .applicationContext.getString(StringRes3.ps_dateFormat_pubGroups_output)
            // Both patterns must be non-empty; if either is empty, dates are left as the raw JSON
            // strings.
            if (!TextUtils.isEmpty(inputPattern) && !TextUtils.isEmpty(outputPattern)) {
                inputFormat = SimpleDateFormat(inputPattern, Locale.getDefault())
                outputFormat = SimpleDateFormat(outputPattern, Locale.getDefault())
            }

            // Parse the publication group's main publication
            val main = mRootJson?.optJSONObject("main")
            if (null != main) {
                val mainPub = ReaderEdition()
                mainPub.setEditionGuid(main.optString("editionGUID"))
                mainPub.setPublicationId(main.optString("publicationGUID"))
                mainPub.setName(main.optString("editionName"))
                mainPub.setPublicationName(main.optString("publicationName"))
                // If editionReleaseDateTime is absent, the date falls back to the editionName just
                // stored.
                mainPub.setDate(main.optString("editionReleaseDateTime", mainPub.name))
                // The conversion runs only when there is a date and both formatters exist.
                if (!TextUtils.isEmpty(mainPub.date) && inputFormat != null && outputFormat != null) {
                    mainPub.setDate(convertDate(mainPub.date))
                }
                // The JSON value is in seconds and is scaled to milliseconds, so 1500 becomes
                // 1500000; a missing key gives 0.
                mainPub.setLastModified(main.optLong("lastModified") * 1000)
                mResult?.mMainPublication = mainPub
            }

            // Parse the publication group's backissues
            val backIssues = mRootJson?.optJSONArray("backIssues")
            if (null != backIssues) {
                val numBackIssues = backIssues.length()
                // A new list replaces any earlier one, even when the array is empty.
                mResult?.mArchive = ArrayList<ReaderEdition>()
                for (i in 0 until numBackIssues) {
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array.
                    val backIssue = backIssues.optJSONObject(i) ?: continue
                    val backIssueEdition = ReaderEdition()
                    backIssueEdition.setEditionGuid(backIssue.optString("editionGUID"))
                    backIssueEdition.setPublicationId(backIssue.optString("publicationGUID"))
                    backIssueEdition.setName(backIssue.optString("editionName"))
                    backIssueEdition.setPublicationName(backIssue.optString("publicationName"))
                    backIssueEdition.setDate(backIssue.optString("editionReleaseDateTime", backIssueEdition.name))
                    if (!TextUtils.isEmpty(backIssueEdition.date) && inputFormat != null && outputFormat != null) {
                        backIssueEdition.setDate(convertDate(backIssueEdition.date))
                    }
                    backIssueEdition.setLastModified(1000 * backIssue.optLong("lastModified"))
                    mResult?.mArchive?.add(backIssueEdition)
                    // Trims capacity to the current size after every add.
                    mResult?.mArchive?.trimToSize()
                }
            }

            // Parse the publication group's liftouts
            val liftouts = mRootJson?.optJSONArray("liftouts")
            if (null != liftouts) {
                val numLiftouts = liftouts.length()
                // Liftouts are stored in mMagazines and are built with the same key mapping as
                // back issues.
                mResult?.mMagazines = ArrayList<ReaderEdition>()
                for (i in 0 until numLiftouts) {
                    val liftout = liftouts.optJSONObject(i) ?: continue
                    val liftOutEdition = ReaderEdition()
                    liftOutEdition.setEditionGuid(liftout.optString("editionGUID"))
                    liftOutEdition.setPublicationId(liftout.optString("publicationGUID"))
                    liftOutEdition.setName(liftout.optString("editionName"))
                    liftOutEdition.setPublicationName(liftout.optString("publicationName"))
                    liftOutEdition.setDate(liftout.optString("editionReleaseDateTime", liftOutEdition.name))
                    if (!TextUtils.isEmpty(liftOutEdition.date) && inputFormat != null && outputFormat != null) {
                        liftOutEdition.setDate(convertDate(liftOutEdition.date))
                    }
                    liftOutEdition.setLastModified(liftout.optLong("lastModified") * 1000)
                    mResult?.mMagazines?.add(liftOutEdition)
                    mResult?.mMagazines?.trimToSize()
                }
            }

            return mResult
        } catch (t: Throwable) {
            // The error carries TAG as its message and the caught Throwable as its cause.
            val e = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            e.internalException = t
            NewsstandManager.reportError(e)
        }

        // Reached only when an exception was reported above.
        return null
    }
}
