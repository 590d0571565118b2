// Stand-in for the PDF SDK's markup annotation (its native core can't be had): an annotation with an opacity.
package com.soldebex.pdf.annots;

import com.soldebex.pdf.Annot;
import com.soldebex.sdf.Obj;

public class Markup extends Annot {

    public Markup(Obj dict) {
        super(dict);
    }

    /** Kept as the dictionary's constant opacity (/CA). */
    public void setOpacity(double opacity) {
        getSDFObj().putNumber("CA", opacity);
    }
}
