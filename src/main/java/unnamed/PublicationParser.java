/*
 * Builds a ReaderPublication from parsed JSON plus request values. readExtras copies pub_guid, url
 * and key from the extras bundle into fields, and clearState nulls them. parse uses them alongside
 * the root array and root object that the base parse leaves in mRootArray and mRootJson. Editions
 * are parsed from the same input by a separate edition parser. Every failure is reported rather
 * than thrown.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.parser.IParser;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublicationParser extends BaseParser
{
    public static final String TAG = "mpd";
    public String pubGuid;
    public String url;
    public String key;

    public PublicationParser(Bundle extras) {
        super(extras);
    }

    @Override
    public ReaderPublication parse(Object input, int taskId)
    {
        super.parse(input, taskId);

        // The id is set from the request first, so it is present even if a later step throws.
        mResult = new ReaderPublication();
        ((ReaderPublication) mResult).setId(pubGuid);

        try
        {
            if ((mRootArray != null ? mRootArray.length() : 0) > 0)
            {
                Bundle bundle = new Bundle();
                bundle.putString("pub_guid", pubGuid);

                // The edition parser is given the same publication id through its own bundle.
                IParser parser = mParserManager.getEditionParser(bundle);

                // The list parser runs the edition parser over the input. A missing or empty root
                // array yields an empty list, never null.
                List editions = (List) mParserManager.parseWithListener(new ListParser(parser), input, null);

                ((ReaderPublication) mResult).setEditions(editions);
            }
            else
            {
                ((ReaderPublication) mResult).setEditions(new ArrayList<>());
            }

            if (mRootJson != null)
            {
                ((ReaderPublication) mResult).setId(mRootJson.optString("publicationGuid", pubGuid.toLowerCase()));
                ((ReaderPublication) mResult).setName(mRootJson.optString("publicationName", mRootJson.optString("publication", mRootJson.optString("name"))));
                ((ReaderPublication) mResult).setDisplayName(mRootJson.optString("zoneDisplayName", ((ReaderPublication) mResult).getName()));
                ((ReaderPublication) mResult).setPublishDate(mRootJson.optString("publishDate", mRootJson.optString("date")));
                ((ReaderPublication) mResult).setProcessedDate(mRootJson.optString("processedDate"));

                String lastModified = mRootJson.optString("lastModified");

                if(!TextUtils.isEmpty(lastModified))
                {
                    // Uses the default-locale DateFormat. An unparseable value is reported and
                    // lastModified is left unset; the remaining fields are still read.
                    try
                    {
                        Date date = DateFormat.getInstance().parse(lastModified);
                        ((ReaderPublication) mResult).setLastModified(date.getTime());
                    }
                    catch (ParseException e)
                    {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                    }
                }

                ((ReaderPublication) mResult).setLive(mRootJson.optBoolean("isLive"));
                ((ReaderPublication) mResult).setHasProcessed(mRootJson.optBoolean("hasProcessed"));
                ((ReaderPublication) mResult).setLatestEditionGuid(mRootJson.optString("editionGuid", mRootJson.optString("editionGUID", "")).toLowerCase());
            }

            // Empty request values leave the url and key unset instead of overwriting them.
            if(!TextUtils.isEmpty(url))
            {
                ((ReaderPublication) mResult).setUrl(url);
            }

            if(!TextUtils.isEmpty(key))
            {
                ((ReaderPublication) mResult).setKey(key);
            }
        }
        catch (Throwable e)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return (ReaderPublication) mResult;
    }

    @Override
    public void clearState()
    {
        // Forget whatever state we've collected
        pubGuid = null;
        url = null;
        key = null;
    }

    @Override
    public void readExtras()
    {
        try
        {
            if(mExtras != null)
            {
                // All three keys are read together. A missing key leaves its field null.
                pubGuid = mExtras.getString("pub_guid");

                url = mExtras.getString("url");

                key = mExtras.getString("key");
            }
        }
        catch (Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }
}
