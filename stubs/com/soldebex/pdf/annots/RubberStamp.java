// Stand-in for the PDF SDK's rubber stamp annotation (its native core can't be had): a rectangle of a page showing its own appearance, such as an image.
package com.soldebex.pdf.annots;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Rect;
import com.soldebex.sdf.Obj;

public class RubberStamp extends Markup {

    public RubberStamp(Obj dict) {
        super(dict);
    }

    public static RubberStamp create(PDFDoc doc, Rect pos) {
        RubberStamp annot = new RubberStamp(createDict(doc, "Stamp"));
        annot.setRect(pos);
        return annot;
    }
}
