// Stand-in for the PDF SDK's form field (its native core can't be had): the handle of a field the viewer updates.
package com.soldebex.pdf;

public class Field {

    public final long handle;

    public Field(long handle) {
        this.handle = handle;
    }
}
