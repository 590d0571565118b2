// Stand-in for the PDF SDK's graphics state (its native core can't be had): the fill opacity an element is drawn with.
package com.soldebex.pdf;

public class GState {

    private double fillOpacity = 1.0;

    public double getFillOpacity() {
        return fillOpacity;
    }

    public void setFillOpacity(double opacity) {
        fillOpacity = opacity;
    }
}
