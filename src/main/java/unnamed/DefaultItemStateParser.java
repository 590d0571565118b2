/*
 * Parses a configuration root into ConfigDefaults. It reads the defaultItemState string and hands
 * it to a ViewConfigParser through the parser manager. Any Throwable is reported to ReaderManager
 * instead of being thrown.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class DefaultItemStateParser extends BaseParser {

    public static final String TAG = "dq2";

    public DefaultItemStateParser(){
        super();
    }

    @Override
    public ConfigDefaults parse(Object json){
        // Runs first because the mRootJson and mParserManager used below come from the base class.
        super.parse(json);

        try {
            mResult = new ConfigDefaults();

            //read defaultItemState
            String sDefaultsItemState = mRootJson.optString("defaultItemState");
            if(sDefaultsItemState != null) {
                Object o = mParserManager.parseWithListener(new ViewConfigParser(), sDefaultsItemState, null);
                // The parsed value is kept only if it is a ConfigItemState. Otherwise
                // defaultsItemState is left unset.
                if(o instanceof com.sollario.reader_sdk.component.object.config.ConfigItemState){
                    ((ConfigDefaults)mResult).defaultsItemState = (com.sollario.reader_sdk.component.object.config.ConfigItemState)o;
                }
            }

        }catch (Throwable th){
            // The error is tagged with TAG and carries the original Throwable. Execution then
            // continues to the return below.
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);
        }

        // Returns whatever mResult holds at this point, even after a reported error.
        return (ConfigDefaults)mResult;
    }

    @Override
    public void clearState() {

    }
}
