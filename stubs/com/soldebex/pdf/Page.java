// Stand-in for the PDF SDK's page (its native core can't be had): one page of a PDF file, with its size in points and the annotations added to it.
package com.soldebex.pdf;

import java.io.File;

public class Page {

    final File file;
    final int index;
    private final double width;
    private final double height;
    private final java.util.List<Annot> annots = new java.util.ArrayList<>();

    Page(File file, int index, double width, double height) {
        this.file = file;
        this.index = index;
        this.width = width;
        this.height = height;
    }

    /** A page read from its file is always valid. */
    public boolean isValid() {
        return true;
    }

    public void annotPushBack(Annot annot) {
        annots.add(annot);
    }

    public int getNumAnnots() {
        return annots.size();
    }

    public Annot getAnnot(int index) {
        return annots.get(index);
    }

    public double getPageWidth() {
        return width;
    }

    public double getPageHeight() {
        return height;
    }

    /** PdfRenderer hands pages out upright, with their size already turned, so no rotation is left to apply. */
    public int getRotation() {
        return 0;
    }

    /** PdfRenderer only knows the size it renders (the crop box), so every box type gives that rectangle. */
    public Rect getBox(int type) {
        return new Rect(0, 0, width, height);
    }

    public Rect getCropBox() {
        return getBox(1);
    }
}
