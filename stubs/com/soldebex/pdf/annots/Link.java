// Stand-in for the PDF SDK's link annotation (its native core can't be had): a rectangle of a page that runs an action when tapped.
package com.soldebex.pdf.annots;

import com.soldebex.pdf.Action;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Rect;
import com.soldebex.sdf.Obj;

public class Link extends Annot {

    // the SDK's highlighting modes in order: none, invert, outline, push
    private static final String[] HIGHLIGHTING = {"N", "I", "O", "P"};

    public Link(Obj dict) {
        super(dict);
    }

    public static Link create(PDFDoc doc, Rect pos, Action action) {
        Obj dict = createDict(doc, "Link");
        dict.put("A", action.getSDFObj());
        Link link = new Link(dict);
        link.setRect(pos);
        return link;
    }

    public void setHighlightingMode(int mode) {
        getSDFObj().putName("H", HIGHLIGHTING[mode]);
    }
}
