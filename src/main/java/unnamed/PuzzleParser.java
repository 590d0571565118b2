/*
 * Turns one puzzle's JSON into a TemplatePuzzle carrying its ids, type, image and template fields.
 * The one-argument parse passes index -1. The two-argument form lets the base parse fill
 * mRootJson, copies the nine keys, stores the puzzle in mResult and returns it. Any throwable
 * while building is reported to ReaderManager and gives null, so callers must check for null.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplatePuzzle;

/**
 * Parses one entry of a template page's "puzzles" array into a TemplatePuzzle; the keys are the
 * puzzle's field names ("id", "puzzleType", "imageId", "allowImages", "templateName",
 * "templateSize", "parentId", "templateId", "templateHtml").
 */
public class PuzzleParser extends BaseParser {

    @Override
    public TemplatePuzzle parse(Object data) {
        return parse(data, -1);
    }

    @Override
    public TemplatePuzzle parse(Object data, int index) {
        super.parse(data, index);
        // No mRootJson after the base parse means there is nothing to read, so null comes back
        // without an error report.
        if (mRootJson == null) {
            return null;
        }
        try {
            TemplatePuzzle puzzle = new TemplatePuzzle();
            puzzle.setId(mRootJson.optString("id"));
            puzzle.setPuzzleType(mRootJson.optString("puzzleType"));
            puzzle.setImageId(mRootJson.optString("imageId"));
            puzzle.setAllowImages(mRootJson.optBoolean("allowImages"));
            puzzle.setTemplateName(mRootJson.optString("templateName"));
            puzzle.setTemplateSize(mRootJson.optInt("templateSize"));
            puzzle.setParentId(mRootJson.optString("parentId"));
            puzzle.setTemplateId(mRootJson.optString("templateId"));
            puzzle.setTemplateHtml(mRootJson.optString("templateHtml"));
            mResult = puzzle;
            return puzzle;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), t));
        }
        return null;
    }

    @Override
    public void clearState() {
    }
}
