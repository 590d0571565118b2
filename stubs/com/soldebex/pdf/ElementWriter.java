// Stand-in for the PDF SDK's element writer (its native core can't be had): writes placed image elements into a new form XObject, content stream and resources.
package com.soldebex.pdf;

import com.soldebex.common.Matrix2D;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.SDFDoc;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Call begin, then writePlacedElement per image, then end: images are named Im0, Im1, …, each fill
 * opacity other than 1 gets GS0, GS1, …, and end builds the form's stream and resources from them.
 */
public class ElementWriter {

    private SDFDoc sdf;
    private StringBuilder content;
    private final Map<String, Obj> xObjects = new LinkedHashMap<>();
    private final Map<String, Double> opacities = new LinkedHashMap<>();

    public void begin(PDFDoc doc) {
        sdf = doc.getSDFDoc();
        content = new StringBuilder();
        xObjects.clear();
        opacities.clear();
    }

    public void writePlacedElement(Element element) {
        String name = "Im" + xObjects.size();
        xObjects.put(name, element.image.getSDFObj());
        Matrix2D m = element.matrix;
        content.append("q ");
        double opacity = element.getGState().getFillOpacity();
        if (opacity != 1.0) {
            String gs = "GS" + opacities.size();
            opacities.put(gs, opacity);
            content.append('/').append(gs).append(" gs ");
        }
        content.append(String.format(Locale.US, "%f %f %f %f %f %f cm /%s Do Q\n", m.a, m.b, m.c, m.d, m.h, m.v, name));
    }

    /** The form holding what was written. */
    public Obj end() {
        Obj form = sdf.createIndirectStream(content.toString().getBytes(StandardCharsets.US_ASCII));
        form.putName("Type", "XObject");
        Obj resources = form.putDict("Resources");
        Obj xObjectDict = resources.putDict("XObject");
        for (Map.Entry<String, Obj> entry : xObjects.entrySet()) {
            xObjectDict.put(entry.getKey(), entry.getValue());
        }
        if (!opacities.isEmpty()) {
            Obj extGState = resources.putDict("ExtGState");
            for (Map.Entry<String, Double> entry : opacities.entrySet()) {
                extGState.putDict(entry.getKey()).putNumber("ca", entry.getValue());
            }
        }
        return form;
    }

    /** Nothing native is held. */
    public void destroy() {
    }
}
