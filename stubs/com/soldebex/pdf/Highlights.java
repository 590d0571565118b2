// Stand-in for the PDF SDK's highlights descriptor (its native core can't be had): the handle of a highlight set the viewer selects.
package com.soldebex.pdf;

public class Highlights {

    public final long handle;

    public Highlights(long handle) {
        this.handle = handle;
    }
}
