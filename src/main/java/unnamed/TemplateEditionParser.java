/*
 * Builds a TemplateEdition from a JSON root, combining JSON fields with values taken from the
 * extras (url, publication guid, filename, content directory). readExtras fills the instance
 * fields and parse copies them into the result alongside the JSON fields, while clearState nulls
 * them between uses. Timestamps go through parseDate, which tries three patterns in turn, and the
 * publication date is also rendered as a weekday-and-month display string. Setup and parse
 * failures are reported through ReaderManager.reportError instead of thrown, so parse returns null
 * when there is no root or an exception occurs.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;

import j$.util.DesugarTimeZone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class TemplateEditionParser extends BaseParser<TemplateEdition> {

    /**
     * Used both as the log tag and as the source tag in reported errors.
     */
    private static final String TAG = "rlg";

    // Date Formatters
    protected SimpleDateFormat mLastModifiedFormatter;//2018-01-29T11:42:45Z
    protected SimpleDateFormat mFallbackLastModifiedFormatter;//2018-01-29T11:42:45.000Z
    protected SimpleDateFormat mEditionDateFormatter;//Sunday January 20 2018

    /**
     * Filled by readExtras and reset by clearState; when extras exist without a "url" key,
     * editionUrl becomes null, while the other three keep their earlier values.
     */
    protected String editionUrl, mFilename, mContentDir, mPublicationGuid;

    public TemplateEditionParser(){
        super();
        // Running init here means the formatters exist before any parse call.
        init();
    }

    @Override
    public void clearState(){
        // Only the extras-derived fields are reset; the formatters are kept for reuse.
        editionUrl = null;
        mFilename = null;
        mContentDir = null;
        mPublicationGuid = null;
    }

    public void init(){
        try {
            // Both last-modified patterns use GMT, so the trailing literal 'Z' is matched as text
            // and the time is read as UTC.
            mLastModifiedFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                    Locale.getDefault());
            mLastModifiedFormatter.setTimeZone(DesugarTimeZone.getTimeZone("GMT"));

            mFallbackLastModifiedFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    Locale.getDefault());
            mFallbackLastModifiedFormatter.setTimeZone(DesugarTimeZone.getTimeZone("GMT"));
            // No locale is set, so output uses device-language day and month names; the zone is
            // GMT to match the zone the dates are parsed in.
            mEditionDateFormatter = new SimpleDateFormat("EEEE MMMM d yyyy");
            mEditionDateFormatter.setTimeZone(DesugarTimeZone.getTimeZone("GMT"));

        }catch(Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Utility function that will return a date for a given string.
     * This function will attempt to parse multiple formats
     *
     * @param dateString the string to parse the date from
     * @return a date object for the date string provided
     */
    public Date parseDate(String dateString) {

        Date tDate = null;

        // Null or empty input returns null without trying any pattern.
        if(TextUtils.isEmpty(dateString))
            return tDate;

        // SimpleDateFormat parses from the start of the string, so a value with milliseconds fails
        // here on the '.' where the literal 'Z' is expected and falls through to the next pattern.
        try {

            //Try the primary format
            tDate = mLastModifiedFormatter.parse(dateString);

        } catch (ParseException ex) {

            //Try for second format
            try {
                tDate = mFallbackLastModifiedFormatter.parse(dateString);
            } catch (ParseException e) {

                //Try the last format
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                try {
                    tDate = sdf.parse(dateString);
                } catch (ParseException e2) {
                    // When all three patterns fail, the method returns null and callers leave the
                    // matching field unset.
                    Log.w(TAG,"Error - Unable to parse [" + dateString + "]");
                }
            }
        }

        return tDate;
    }

    @Override
    public void readExtras(){
        super.readExtras();

        if(mExtras != null){

            editionUrl = mExtras.containsKey("url") ? mExtras.getString("url") : null;
            if (mExtras.containsKey("pub_guid"))
                mPublicationGuid = mExtras.getString("pub_guid");
            if (mExtras.containsKey("filename"))
                mFilename = mExtras.getString("filename");
            if (mExtras.containsKey("content_dir"))
                mContentDir = mExtras.getString("content_dir");
        }
    }

    @Override
    public TemplateEdition parse(Object json) {
        // A page count of -1 is passed when the caller gives none.
        return parse(json, -1);
    }

    public TemplateEdition parse(Object json, int pgCount){

        super.parse(json,pgCount);
        try {

            // The root is checked after the base parse; if it is null, the method returns null.
            if(null != mRootJson) {

                TemplateEdition edition = new TemplateEdition();
                mResult = edition;

                //Attempt to parse all of the fields now
                edition.setCache( mRootJson.optString("cache"));
                mResult.setPublicationId(mPublicationGuid);
                mResult.setEditionGuid(mRootJson.optString("editionguid"));
                mResult.setFlow(mRootJson.optString("flow"));
                mResult.setApplicationGuid(mRootJson.optString("applicationguid"));
                mResult.setArticleMode(mRootJson.optString("articlemode"));
                mResult.setDateMode(mRootJson.optString("datemode"));
                mResult.setPageType("template");

                // The image address depends on the edition guid and cache value set just above, so
                // those setters must run first.
                mResult.setImage("https://images.example/editions/" + mResult.getEditionGuid() + "/page/1/image?cache=" + mResult.getCache());

                mResult.setEditionGuid(mRootJson.optString("editionguid"));
                mResult.setName(ReaderUtils.emptyIfNull(  mRootJson.optString("name")));
                mResult.setLive(mRootJson.optBoolean("islive"));
                mResult.setFinishedProcessing(mRootJson.optBoolean("finishedprocessing"));
                mResult.setSilentPushSent(mRootJson.optBoolean("silentpushsent"));
                mResult.setFileName(mFilename);
                mResult.setContentDir(mContentDir);

                // The publication name is looked up only when a reader manager is registered;
                // otherwise it stays unset.
                if (ReaderManagerHolder.getReaderManager() != null)
                    mResult.setPublicationName(ReaderManagerHolder.getReaderManager().getPublicationNameFromGuid(mPublicationGuid));

                String mLastUpdateString =  mRootJson.optString("lastupdated");
                // The raw string is stored even when it cannot be parsed, so the last-modified
                // time may be missing while the string is present.
                mResult.setLastModifiedString(mLastUpdateString);

                Date mLastUpdateDate = parseDate(mLastUpdateString);
                if (mLastUpdateDate != null)
                    mResult.setLastModified(mLastUpdateDate.getTime());

                String mLastProcessedString =   mRootJson.optString("lastprocessed");

                Date mLastProcessedDate = parseDate(mLastProcessedString);
                if (mLastProcessedDate != null)
                    mResult.setLastProcessed(mLastProcessedDate.getTime());

                // A parsable pubdate yields both the display string and epoch milliseconds; an
                // unparsable one sets neither.
                Date mEditionDate =  parseDate(mRootJson.optString("pubdate"));
                if (mEditionDate != null) {
                    mResult.setDate(mEditionDateFormatter.format(mEditionDate));
                    mResult.setEpochPubDate(mEditionDate.getTime());
                }

                // The url from extras is used only as a fallback when the result has no url of its
                // own.
                if(TextUtils.isEmpty(mResult.getUrl()) && !TextUtils.isEmpty(editionUrl))
                    mResult.setUrl(editionUrl);

                return mResult;
            }
        }catch(Exception e){
            // Any exception is reported and the method falls through to return null.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        return null;
    }
}
