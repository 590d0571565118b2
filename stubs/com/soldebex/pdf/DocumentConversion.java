// Stand-in for the PDF SDK's document conversion (its native core can't be had): the outcome of opening a source as a PDF, with the SDK's status numbers.
package com.soldebex.pdf;

public class DocumentConversion {

    // the SDK's conversion states
    public static final int SUCCESS = 0;
    public static final int INCOMPLETE = 1;
    public static final int FAILURE = 2;

    private static long nextHandle = 1;

    private final PDFDoc doc;
    private final long handle;

    DocumentConversion(PDFDoc doc) {
        this.doc = doc;
        synchronized (DocumentConversion.class) {
            this.handle = nextHandle++;
        }
    }

    public long __GetHandle() {
        return handle;
    }

    public int getConversionStatus() {
        return doc != null ? SUCCESS : FAILURE;
    }
}
