package unnamed;

import android.os.Bundle;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.parser.IParser;
import com.sollario.reader_sdk.component.parser.IParserListener;
import com.sollario.reader_sdk.component.parser.IParserManager;

/**
 * The reader manager's parser manager: runs a parser over a source, hands out the parsers for
 * editions, overlays and media objects, and keeps the template parser the SDK sets as its state.
 */
public class ParserManagerImpl extends ReaderComponent implements IParserManager {
    public static final String TAG = "PS_ParserManagerImpl";

    private BaseParser mState;

    public ParserManagerImpl(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public IContent parsePublication(Object source, Bundle requestedParams, IParserListener listener) {
        Object result = parseWithListener(new PublicationParser(requestedParams), source, listener);
        return result instanceof IContent ? (IContent) result : null;
    }

    @Override
    public Object parseWithListener(IParser parser, Object source, IParserListener listener) {
        return parseWithListener(parser, source, -1, listener);
    }

    /**
     * A failing parser is reported and gives null; the listener, if any, is told the result
     * either way.
     */
    @Override
    public Object parseWithListener(IParser parser, Object source, int index, IParserListener listener) {
        Object result = null;
        try {
            if (parser != null) {
                // Without an index the parser's own one-argument form runs, which most parsers override.
                result = index == -1 ? parser.parse(source) : parser.parse(source, index);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        if (listener != null) {
            listener.complete(result);
        }
        return result;
    }

    @Override
    public IParser getEditionParser(Bundle preferencesAndBundle) {
        return new EditionParser(preferencesAndBundle);
    }

    @Override
    public IParser getJsonOverlayParser(Bundle preferencesAndBundle) {
        return getMediaObjectsParser(preferencesAndBundle);
    }

    @Override
    public IParser getXmlOverlayParser(Bundle preferencesAndBundle) {
        return new ItemXmlParser(preferencesAndBundle);
    }

    @Override
    public IParser getMediaObjectsParser(Bundle preferencesAndBundle) {
        MediaObjectParser parser = new MediaObjectParser();
        parser.setExtras(preferencesAndBundle);
        return parser;
    }

    /**
     * The template edition parser is the state the SDK set; it is handed out with these extras.
     */
    @Override
    public IParser getTemplateEditionParser(Bundle preferencesAndBundle) {
        if (mState != null) {
            mState.setExtras(preferencesAndBundle);
        }
        return mState;
    }

    @Override
    public void setState(BaseParser state) {
        mState = state;
    }

    @Override
    public BaseParser getTemplateParser() {
        return mState;
    }
}
