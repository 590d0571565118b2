// Stand-in for the PDF SDK's element builder (its native core can't be had): makes image elements placed by a matrix.
package com.soldebex.pdf;

import com.soldebex.common.Matrix2D;

public class ElementBuilder {

    public Element createImage(Image image, Matrix2D matrix) {
        return new Element(image, matrix);
    }

    /** Nothing native is held. */
    public void destroy() {
    }
}
