// Stand-in for the PDF SDK's annotation (its native core can't be had): the handle of an annotation the viewer found, or an annotation dictionary made here, with its colour and border.
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

public class Annot {

    private final long handle;
    private final Object ref;
    final Obj dict;
    private Rect rect;
    private BorderStyle borderStyle = new BorderStyle(BorderStyle.e_solid, 1);
    private ColorPt color;
    private int colorComponents;

    public Annot(long handle, Object ref) {
        this.handle = handle;
        this.ref = ref;
        this.dict = null;
    }

    public Annot(Obj dict) {
        this.handle = dict == null ? 0 : dict.__GetHandle();
        this.ref = null;
        this.dict = dict;
    }

    /** A new annotation dictionary of the given subtype. */
    protected static Obj createDict(PDFDoc doc, String subtype) {
        Obj dict = doc.getSDFDoc().createIndirectDict();
        dict.putName("Type", "Annot");
        dict.putName("Subtype", subtype);
        return dict;
    }

    public long __GetHandle() {
        return handle;
    }

    public boolean isValid() {
        return handle != 0;
    }

    public Obj getSDFObj() {
        return dict;
    }

    public Rect getRect() {
        // Here the rectangle is only what setRect stored, null before that, whereas the SDK reads
        // the annotation's /Rect.
        return rect;
    }

    public void setRect(Rect pos) {
        rect = pos;
        dict.putRect("Rect", pos.getX1(), pos.getY1(), pos.getX2(), pos.getY2());
    }

    /** The normal appearance (/AP /N). */
    public void setAppearance(Obj appearance) {
        dict.putDict("AP").put("N", appearance);
    }

    public void setContents(String contents) {
        dict.putString("Contents", contents);
    }

    public void setColor(ColorPt color, int numComponents) {
        // The colour is kept on this object only and never written as /C, unlike the SDK.
        this.color = color;
        this.colorComponents = numComponents;
    }

    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(BorderStyle style) {
        borderStyle = style;
        dict.putDict("BS").putNumber("W", style.getWidth());
    }

    public static class BorderStyle {

        public static final int e_solid = 0;

        private final int style;
        private double width;

        public BorderStyle(int style, double width) {
            this.style = style;
            this.width = width;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }
    }
}
