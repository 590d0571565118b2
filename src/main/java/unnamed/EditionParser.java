/*
 * Turns one edition's JSON into a ReaderEdition by merging JSON fields with values taken from a
 * Feed (loadFeed) or from a Bundle of extras (readExtras). Constructors make the three date
 * formatters strict and set them to the zone from getTimeZoneId. parse then fills the edition
 * field by field, hands the "sections" and "pages" arrays to nested parsers through the parser
 * manager, and derives the page count. Per-edition inputs live in fields that clearState resets,
 * and failures inside parse and loadFeed are reported through ReaderManager instead of being
 * thrown.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.parser.IParserManager;

import j$.util.DesugarTimeZone;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

public class EditionParser extends BaseParser {

    public static final String TAG = "uod";

    /**
     * When false, parse skips the "pages" array. It is set by setParsePages or the "parse_pages"
     * extra, and clearState sets it back to true.
     */
    public boolean parsePages = true;

    public String publication;
    public String url;
    public String fallbackTitle;
    public String fileName;
    public String key;
    /**
     * Used as the edition date only when the JSON "date" is empty; clearState leaves this field as
     * it is.
     */
    public String date;
    public boolean hasAccess;
    public boolean isLocked;
    public String editionId;
    public String publicationGuid;

    /**
     * parseLastModifiedTime tries the three formatters in declaration order, and
     * configureFormatters gives each of them the zone from getTimeZoneId.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(getDatePattern(), Locale
            .getDefault());
    public final SimpleDateFormat usDateFormat = new SimpleDateFormat("M/dd/yyyy HH:mm:ss aa", Locale.getDefault());
    public final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    /**
     * init runs before loadFeed, so the formatters are configured before the feed is read;
     * loadFeed then configures them a second time.
     */
    public EditionParser(Feed feed) {
        super();
        init();

        loadFeed(feed);
    }

    public String getDatePattern() {
        return "dd/MM/yyyy HH:mm:ss";
    }

    public String getTimeZoneId() {
        return "UTC";
    }

    /**
     * Copies the feed's id, URL, content directory, file name and key into fields. hasAccess
     * receives isFromCache and isLocked receives isFromZip, and parse later writes them back as
     * the edition's from-cache and from-zip flags.
     */
    public void loadFeed(Feed feed) {
        try {
            //Load all information from the feed.
            this.editionId = feed.getId();
            this.url = feed.getUrl();
            this.publication = feed.getContentDir();
            this.fileName = feed.getFileName();
            this.key = feed.getKey();
            this.hasAccess = feed.isFromCache();
            this.isLocked = feed.isFromZip();

            this.configureFormatters();
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void clearState() {
        parsePages = true;
        publication = null;
        url = null;
        fallbackTitle = null;
        fileName = null;
        key = null;
        hasAccess = false;
        isLocked = false;
        editionId = null;
        publicationGuid = null;
    }

    /**
     * Each formatter has its own try, so if one fails it is reported and the others are still
     * configured. Non-lenient parsing rejects out-of-range fields: for example "32/01/2020
     * 10:00:00" fails instead of rolling over into February.
     */
    public void configureFormatters(){
        final TimeZone tz = DesugarTimeZone.getTimeZone(getTimeZoneId());

        try {
            // Set non-lenient and time zone
            dateFormat.setLenient(false);
            dateFormat.setTimeZone(tz);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        try {
            usDateFormat.setLenient(false);
            usDateFormat.setTimeZone(tz);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        try {
            isoDateFormat.setLenient(false);
            isoDateFormat.setTimeZone(tz);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public ReaderEdition parse(Object rawContent) {
        // Without an index from the caller, -1 is passed.
        return parse(rawContent, -1);
    }

    /**
     * Builds a {@link ReaderEdition} from the raw edition JSON.
     *
     * @return The edition with the information loaded from the JSON and the feed.
     */
    @Override
    public ReaderEdition parse(Object rawContent, int index) {
        // The base parse loads mRootJson from rawContent, and every read below uses it.
        super.parse(rawContent, index);
        try {
            // Every call starts a new edition. On the lines below, alternate keys act as
            // fallbacks: "isencrypted" then "hasEncryption" (default false), "publicationName"
            // then "publication", "editionName" then "name". The display name falls back to the
            // parsed name.
            mResult = new ReaderEdition();

            final IParserManager parserManager = this.mParserManager;

            ((ReaderEdition) mResult).setEncrypted(mRootJson.optBoolean("isencrypted", mRootJson.optBoolean("hasEncryption", false)));
            ((ReaderEdition) mResult).setPublicationName(mRootJson.optString("publicationName", mRootJson.optString("publication")));
            ((ReaderEdition) mResult).setPublicationId(mRootJson.optString("publicationGuid", publicationGuid));
            ((ReaderEdition) mResult).setName((String) parseValue(mRootJson.optString("editionName", mRootJson.optString("name"))));
            ((ReaderEdition) mResult).setDisplayName((String) parseValue(mRootJson.optString("displayName", ((ReaderEdition) mResult).getName())));
            ((ReaderEdition) mResult).setDate((String) parseValue(mRootJson.optString("date")));
            // The JSON date wins. The field date is used only when the JSON value is empty and the
            // field is not.
            if (TextUtils.isEmpty(((ReaderEdition) mResult).getDate()) && !TextUtils.isEmpty(this.date)) {
                ((ReaderEdition) mResult).setDate(date);
            }
            // Both spellings of the key are accepted. The string is stored as it is and is also
            // converted to a time, which is -1 when no formatter matches.
            String lastModified = (String) parseValue(mRootJson.optString("lastmodified", mRootJson.optString("lastModified")));
            ((ReaderEdition) mResult).setLastModifiedString(lastModified);
            ((ReaderEdition) mResult).setLastModified(parseLastModifiedTime(lastModified));
            ((ReaderEdition) mResult).setEditionGuid(mRootJson.optString("editionGuid", mRootJson.optString("editionguid")));
            // If the edition still has no id after the JSON guid, the editionId from the feed or
            // extras is stored as its guid.
            if (TextUtils.isEmpty(((ReaderEdition) mResult).getId())) {
                ((ReaderEdition) mResult).setEditionGuid(editionId);
            }
            ((ReaderEdition) mResult).setUrl((String) parseValue(url));
            ((ReaderEdition) mResult).setContentDir((String) parseValue(publication));
            ((ReaderEdition) mResult).setFileName((String) parseValue(fileName));
            ((ReaderEdition) mResult).setKey((String) parseValue(key));
            String andZipUrl = mRootJson.optString("andZipUrl");
            ((ReaderEdition) mResult).setZipUrl((String) parseValue(andZipUrl));

            // The popup list URL is built only when an endpoint manager is present, and the
            // edition itself serves as the collection.
            if (mEndpointManager != null) {
                ((ReaderEdition) mResult).setPopupListUrl(mEndpointManager.getCollectionUrl((PageCollection) mResult).toString());
            }

            ((ReaderEdition) mResult).setFromCache(hasAccess);
            ((ReaderEdition) mResult).setFromZip(isLocked);

            //Read Sections
            final SectionListParser sectionListParser = new SectionListParser();
            // getJSONArray throws JSONException when "sections" is missing or is not an array.
            // That case is ignored silently and sections stay unset, while any other failure is
            // reported.
            try {
                final List sections = (List) parserManager.parseWithListener(sectionListParser, mRootJson.getJSONArray("sections"), null);
                ((ReaderEdition) mResult).setSections(sections);
            } catch (JSONException ignored) {
            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }

            if (parsePages) {
                //Read Pages
                try {
                    // Each page goes through a ReaderPageParser wrapped in a ListParser, which
                    // gets the edition and the same access and locked flags.
                    final JSONArray pagesList = mRootJson.getJSONArray("pages");
                    final List pages = (List) parserManager.parseWithListener
                            (new ListParser(new ReaderPageParser((PageCollection) mResult, hasAccess, isLocked)), pagesList, null);
                    // The page list is replaced only when the nested parse returns a list.
                    if (pages != null) {
                        ((ReaderEdition) mResult).setPageList(pages);
                    }

                } catch (JSONException ignored) {
                } catch (Throwable t) {
                    ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                    exception.setInternalException(t);
                    ReaderManager.reportError(exception);
                }
            } else {
                Log.d(TAG, "Skipping parsing of pages...");
            }

            // An explicit page count takes precedence; otherwise the size of the parsed list is
            // used, so 24 parsed pages give 24. A non-numeric value makes parseInt throw, and the
            // outer catch reports it.
            String pageCountVal = mRootJson.optString((String) parseValue("pageCount"));
            if (!TextUtils.isEmpty(pageCountVal)) {
                ((ReaderEdition) mResult).setPageCount(Integer.parseInt(pageCountVal));
            } else if (((ReaderEdition) mResult).getPageList() != null) {
                ((ReaderEdition) mResult).setPageCount(((ReaderEdition) mResult).getPageList().size());
            }

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        // mResult is returned even after a failure, so it can be a partly filled edition.
        return (ReaderEdition) mResult;
    }

    public long parseLastModifiedTime(String lastModifiedString) {
        return parseDateWithFormats(lastModifiedString, dateFormat, usDateFormat, isoDateFormat);
    }

    public void setParsePages(boolean parsePages) {
        this.parsePages = parsePages;
    }

    /**
     * The formatters are handed to ReaderUtils.parseDate in the given order. A result of -1 means
     * none matched; it is only logged, and -1 is still returned.
     */
    public long parseDateWithFormats(String date, SimpleDateFormat... dateFormats) {
        long result = ReaderUtils.parseDate(date, dateFormats);
        if (result == -1L) {
            Log.w(TAG, "Error - Unable to parse last modified date [" + date + "] with any of the provided formatters");
        }
        return result;
    }

    /**
     * Values for this parser come from readExtras instead of loadFeed.
     */
    public EditionParser(Bundle extras) {
        super(extras);
        init();
    }

    public void init() {
        configureFormatters();
    }

    /**
     * A key is applied only when present, so a missing key keeps the current value. When mExtras
     * is null, nothing changes.
     */
    @Override
    public void readExtras() {
        super.readExtras();
        if (mExtras != null) {
            if (mExtras.containsKey("editionguid")) {
                this.editionId = mExtras.getString("editionguid");
            }
            if (mExtras.containsKey("pub_guid")) {
                this.publicationGuid = mExtras.getString("pub_guid");
            }
            if (mExtras.containsKey("parse_pages")) {
                this.parsePages = mExtras.getBoolean("parse_pages");
            }
        }
    }
}
