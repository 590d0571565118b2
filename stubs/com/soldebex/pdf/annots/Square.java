// Stand-in for the PDF SDK's square annotation (its native core can't be had): a rectangle drawn over a page, with a border colour and a fill colour.
package com.soldebex.pdf.annots;

import com.soldebex.pdf.ColorPt;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Rect;
import com.soldebex.sdf.Obj;

public class Square extends Markup {

    private ColorPt interiorColor;
    private int interiorComponents;

    public Square(Obj dict) {
        super(dict);
    }

    public static Square create(PDFDoc doc, Rect pos) {
        Square annot = new Square(createDict(doc, "Square"));
        annot.setRect(pos);
        return annot;
    }

    public void setInteriorColor(ColorPt color, int numComponents) {
        interiorColor = color;
        interiorComponents = numComponents;
    }
}
