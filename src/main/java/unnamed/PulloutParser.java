/*
 * Turns one pullout's JSON into a TemplatePullout stamped with the editionGuid given at
 * construction. The one-argument parse passes index -1. The two-argument form lets the base parse
 * fill mRootJson, copies the four keys, stores the pullout in mResult and returns it. Any
 * throwable while building is reported to ReaderManager and gives null.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;

/**
 * Parses one entry of an edition's "pullouts" array into a TemplatePullout of that edition; the
 * keys are the pullout's serialized names ("sectionid", "name", "thumbnail", "filtered").
 */
public class PulloutParser extends BaseParser {
    public final String editionGuid;

    public PulloutParser(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    @Override
    public TemplatePullout parse(Object data) {
        return parse(data, -1);
    }

    @Override
    public TemplatePullout parse(Object data, int index) {
        super.parse(data, index);
        // A null mRootJson after the base parse means there is nothing to read, so null comes back
        // without any error report.
        if (mRootJson == null) {
            return null;
        }
        try {
            TemplatePullout pullout = new TemplatePullout();
            pullout.setEditionGuid(editionGuid);
            pullout.setSectionid(mRootJson.optString("sectionid"));
            pullout.setName(mRootJson.optString("name"));
            pullout.setThumbnail(mRootJson.optString("thumbnail"));
            pullout.setFiltered(mRootJson.optBoolean("filtered"));
            mResult = pullout;
            return pullout;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), t));
        }
        return null;
    }

    @Override
    public void clearState() {
    }
}
