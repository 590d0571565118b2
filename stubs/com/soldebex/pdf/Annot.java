// Stand-in for the PDF SDK's annotation (its native core can't be had): the handle of an annotation the viewer found, with the object that owns it.
package com.soldebex.pdf;

public class Annot {

    private final long handle;
    private final Object ref;

    public Annot(long handle, Object ref) {
        this.handle = handle;
        this.ref = ref;
    }

    public long __GetHandle() {
        return handle;
    }
}
