// Stand-in for the PDF SDK's converter (its native core can't be had): only PDF sources can be opened, through the PdfRenderer-backed PDFDoc; any other source ends as a failed conversion.
package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;

import java.io.File;

import unnamed.ConversionOptions;
import unnamed.RenderEngine;

public class Convert {

    public static DocumentConversion universalConversion(String path, ConversionOptions options) {
        PDFDoc doc = null;
        try {
            doc = new PDFDoc(path);
            if (doc.getPageCount() == 0) {
                doc = null;
            }
        } catch (PDFNetException e) {
            doc = null;
        }
        return new DocumentConversion(doc);
    }

    public static DocumentConversion universalConversion(RenderEngine source, ConversionOptions options) {
        File file = source.getFile();
        if (file == null) {
            return new DocumentConversion(null);
        }
        return universalConversion(file.getPath(), options);
    }
}
