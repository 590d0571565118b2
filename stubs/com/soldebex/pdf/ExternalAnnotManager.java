// Stand-in for the PDF SDK's external annotation manager (its native core can't be had): what the viewer asks of one when the app sets it.
package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;

public interface ExternalAnnotManager {

    Rect jumpToAnnot(String id) throws PDFNetException;

    String getNextRedoInfo() throws PDFNetException;

    String getNextUndoInfo() throws PDFNetException;

    String undo();

    String redo();
}
