/*
 * Base for content parsers. parse takes a JSONObject, a JSONArray or a String and files it into
 * per-call root fields. It then calls the readExtras hook, which subclasses override to read those
 * roots and set mResult. parse returns whatever mResult holds afterwards, or null when nothing
 * could be parsed. Any Throwable raised inside parse goes to ReaderManager.reportError instead of
 * reaching the caller: an unrecognised source, a JSON syntax error, or an exception from
 * readExtras. The constructors fetch the parser, config and endpoint managers from
 * ReaderManagerHolder once per instance.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.IParser;
import com.sollario.reader_sdk.component.parser.IParserManager;
import com.sollario.reader_sdk.component.parser.NothingToParseException;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseParser<T> implements IParser<T> {
    private static final String TAG = "m31";
    protected String mOrigin;
    /**
     * mRootJson through mResult hold the state of the current parse call and are cleared at its
     * start, so one instance serves one parse at a time.
     */
    @Nullable
    public JSONObject mRootJson;
    @Nullable
    public JSONArray mRootArray;
    public boolean mParsingXML;
    public String mXmlString;
    public T mResult;
    protected Bundle mExtras;
    protected IParserManager mParserManager;
    protected IConfigManager mConfigManager;
    protected IEndpointManager mEndpointManager;
    protected Object mDefault;

    public Bundle getExtras() {
        return this.mExtras;
    }

    public String getOrigin() {
        return this.mOrigin;
    }

    @Override
    public Object parse(final Object o) {
        return this.parse(o, -1);
    }

    @Override
    public Object parse(Object source, final int index) {
        parsing:
        {
            try {
                // Clearing first stops roots or a result from an earlier call leaking into this
                // one, for example when the new source matches no branch below.
                this.mRootJson = null;
                this.mRootArray = null;
                this.mParsingXML = false;
                this.mXmlString = null;
                this.mResult = null;
                // Branches are tried in order. A String must begin exactly with '{', '[' or '<'.
                // Text with leading whitespace, or an empty string, sets no root and ends in
                // NothingToParseException.
                if (source instanceof JSONObject) {
                    this.mRootJson = (JSONObject) source;
                } else if (source instanceof String && ((String) source).startsWith("{")) {
                    this.mRootJson = new JSONObject((String) source);
                } else if (source instanceof String && ((String) source).startsWith("[")) {
                    this.mRootArray = new JSONArray((String) source);
                } else if (source instanceof String && ((String) source).startsWith("<")) {
                    this.mParsingXML = true;
                    this.mXmlString = (String) source;
                } else if (source instanceof JSONArray) {
                    this.mRootArray = (JSONArray) source;
                }
                if (this.mRootJson != null || this.mRootArray != null || this.mXmlString != null) {
                    this.readExtras();
                    break parsing;
                }
                // Reached only when no root was set. The catch below reports it, and parse returns
                // the cleared mResult, which is null.
                throw new NothingToParseException();
            } catch (Throwable t) {
                // A malformed JSON string makes the JSONObject or JSONArray constructor throw into
                // this catch too. If readExtras threw after setting mResult, that partial result
                // is still returned.
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
            }
        }
        return this.mResult;
    }

    /**
     * Maps sentinel values to null: an empty String, an Integer equal to -1, or null all give
     * null. Anything else comes back as is: "a" stays "a", 5 stays 5, and a Long of -1 stays
     * because only Integer is checked.
     */
    public Object parseValue(Object value) {
        if (value instanceof String) {
            if (!((String) value).isEmpty()) {
                return value;
            }
        } else if (value instanceof Integer) {
            if ((Integer) value != -1) {
                return value;
            }
        } else if (value != null) {
            return value;
        }
        return null;
    }

    public void readExtras() {
    }

    @Override
    public void setDefault(final Object mDefault) {
        this.mDefault = mDefault;
    }

    public void setExtras(final Bundle mExtras) {
        this.mExtras = mExtras;
    }

    public void setOrigin(final String mOrigin) {
        this.mOrigin = mOrigin;
    }

    public BaseParser() {
        this.mParsingXML = false;
        // If a manager lookup throws, the error is reported and any manager not yet assigned stays
        // null.
        try {
            this.mParserManager = ReaderManagerHolder.getReaderManager().getParserManager();
            this.mConfigManager = ReaderManagerHolder.getReaderManager().getConfigManager();
            this.mEndpointManager = ReaderManagerHolder.getReaderManager().getEndpointManager();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public BaseParser(final Bundle mExtras) {
        try {
            // mExtras is stored before the lookups, so it is kept even when they fail.
            this.mExtras = mExtras;
            this.mParserManager = ReaderManagerHolder.getReaderManager().getParserManager();
            this.mConfigManager = ReaderManagerHolder.getReaderManager().getConfigManager();
            this.mEndpointManager = ReaderManagerHolder.getReaderManager().getEndpointManager();
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t);
            ReaderManagerHolder.getReaderManager();
            ReaderManager.reportError(exception);
        }
    }
}
