/*
 * Turns parsed JSON into a list of MediaObject entries. After the base parse, a lone root object
 * is wrapped in a one-element array and each JSON object in the array is mapped field by field.
 * The filled list is trimmed and returned. Any failure during mapping is reported to ReaderManager
 * as a ContentException and the method returns null, as it also does when there is no root or the
 * array is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaObjectParser extends BaseParser {

    /**
     * Tag attached to each ContentException this parser reports.
     */
    public static final String TAG = "ipd";

    @Override
    public List parse(Object root) {
        super.parse(root);

        try {

            // A single object root is wrapped so that one loop handles both shapes; an existing
            // array root takes precedence.
            if (mRootArray == null && mRootJson != null) {
                mRootArray = new JSONArray();
                mRootArray.put(mRootJson);
            }

            if (mRootArray != null) {
                int totalItems = mRootArray.length();
                // An empty array falls through to return null rather than an empty list.
                if (totalItems > 0) {

                    mResult = new ArrayList();
                    for (int i = 0; i < totalItems; ++i) {

                        // Entries that are not JSON objects are skipped.
                        JSONObject o = mRootArray.optJSONObject(i);
                        if (o != null) {
                            MediaObject mediaObject = new MediaObject();
                            // Each field tries the lower-camel key first and then the capitalised
                            // one. optString without a default yields an empty string when both
                            // keys are absent.
                            mediaObject.setMediaType(o.optString("type", o.optString("Type")));

                            // Positions and sizes default to the string 0. A non-numeric value
                            // such as abc throws NumberFormatException, and the outer catch turns
                            // it into a reported error and a null result for the whole array.
                            mediaObject.setX(Double.parseDouble(o.optString("xpos", o.optString("Xpos", "0"))));
                            mediaObject.setY(Double.parseDouble(o.optString("ypos", o.optString("Ypos", "0"))));

                            mediaObject.setWidth(Double.parseDouble(o.optString("width", o.optString("Width", "0"))));
                            mediaObject.setHeight(Double.parseDouble(o.optString("height", o.optString("Height", "0"))));

                            mediaObject.setBgAlpha(o.optString("bgAlpha", o.optString("BgAlpha")));
                            mediaObject.setBgColour(o.optString("bgColour", o.optString("BgColour")));
                            mediaObject.setBorderAlpha(o.optString("borderAlpha", o.optString("BorderAlpha")));
                            mediaObject.setBorderColour(o.optString("borderColour", o.optString("BorderColour")));
                            // Only the text true, in any letter case, sets border; a missing key
                            // or any other value leaves it false.
                            mediaObject.setBorder("true".equalsIgnoreCase(o.optString("border", o.optString("Border"))));
                            mediaObject.setTracking(o.optString("tracking", o.optString("Tracking")));
                            mediaObject.setPageId(o.optString("FeedPageGuid", o.optString("FeedPageGUID")));

                            // fall back to the other GUID fields when no feed page GUID is given
                            if (TextUtils.isEmpty(mediaObject.getPageId()))
                                mediaObject.setPageId(o.optString("FileGuid", o.optString("FileGUID")));
                            if (TextUtils.isEmpty(mediaObject.getPageId()))
                                mediaObject.setPageId(o.optString("EditionPageGuid", o.optString("EditionPageGUID")));

                            mediaObject.setTarget(o.optString("target", o.optString("Target")));
                            mediaObject.setFile(o.optString("file", o.optString("File")));
                            mediaObject.setSource(o.optString("source", o.optString("Source")));
                            mediaObject.setFileExt(o.optString("fileExt", o.optString("FileExt")));
                            mediaObject.setDescription(o.optString("description", o.optString("Description")));
                            mediaObject.setParam1(o.optString("param1", o.optString("Param1")));
                            mediaObject.setParam2(o.optString("param2", o.optString("Param2")));
                            mediaObject.setParam3(o.optString("param3", o.optString("Param3")));
                            mediaObject.setParam4(o.optString("param4", o.optString("Param4")));
                            mediaObject.setParam5(o.optString("param5", o.optString("Param5")));
                            // optBoolean on the capitalised key supplies the default, so autoplay
                            // is false when neither key is present.
                            mediaObject.setAutoplay(o.optBoolean("autoPlay", o.optBoolean("AutoPlay")));

                            // video and vimeo items take their target from param1
                            if ( ("VIDEO".equalsIgnoreCase(mediaObject.getMediaType()) || "VIMEO".equalsIgnoreCase(mediaObject.getMediaType()) ) && (o.has("param1") || o.has("Param1"))) {
                                // This overrides the target read earlier, even when param1 holds
                                // an empty string, because only the presence of the key is
                                // checked.
                                mediaObject.setTarget(o.optString("param1", o.optString("Param1")));
                            }

                            ((List) mResult).add(mediaObject);
                        }
                    }

                    ((ArrayList) mResult).trimToSize();

                    // The returned list is the same object held in mResult.
                    return (List) mResult;
                }
            }
        } catch (Throwable th) {
            // The failure is reported with the original throwable attached instead of being
            // rethrown, so callers only see null.
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(th);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    @Override
    public void clearState() {

    }

}
