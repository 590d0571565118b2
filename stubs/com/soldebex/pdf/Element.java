// Stand-in for the PDF SDK's page content element (its native core can't be had): an image placed by a matrix, with its graphics state.
package com.soldebex.pdf;

import com.soldebex.common.Matrix2D;

public class Element {

    final Image image;
    final Matrix2D matrix;
    private final GState gState = new GState();

    Element(Image image, Matrix2D matrix) {
        this.image = image;
        this.matrix = matrix;
    }

    /** An image fills the unit square, so its bounds are that square's corners mapped by the matrix. */
    public Rect getBBox() {
        double[] xs = new double[4];
        double[] ys = new double[4];
        for (int i = 0; i < 4; i++) {
            int u = i & 1;
            int v = i >> 1;
            xs[i] = matrix.a * u + matrix.c * v + matrix.h;
            ys[i] = matrix.b * u + matrix.d * v + matrix.v;
        }
        return new Rect(Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3])), Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3])),
                Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3])), Math.max(Math.max(ys[0], ys[1]), Math.max(ys[2], ys[3])));
    }

    public GState getGState() {
        return gState;
    }
}
