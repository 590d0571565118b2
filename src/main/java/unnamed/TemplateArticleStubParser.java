/*
 * Builds a TemplateArticleStub from the parsed root JSON, taking the article guid and the section
 * name. The one-argument parse passes -1 as the response code.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;

public class TemplateArticleStubParser extends BaseParser {
    public static final String TAG = "hlg";

    @Override
    public void clearState() {
    }

    @Override
    public TemplateArticleStub parse(Object source) {
        return parse(source, -1);
    }

    @Override
    public TemplateArticleStub parse(Object source, int responseCode) {
        super.parse(source, responseCode);
        try {
            // With no root JSON, no stub is created and mResult is returned as it stands. An
            // exception is reported with this class's tag, and mResult, which may be only partly
            // filled, is still returned.
            if (this.mRootJson != null) {
                this.mResult = new TemplateArticleStub();
                ((TemplateArticleStub) this.mResult).setArticleGuid(this.mRootJson.optString("articleguid"));
                ((TemplateArticleStub) this.mResult).setSectionName(ReaderUtils.emptyIfNull(this.mRootJson.optString("section")));
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        return (TemplateArticleStub) this.mResult;
    }
}
