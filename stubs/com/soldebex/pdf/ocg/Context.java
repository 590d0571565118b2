// Stand-in for the PDF SDK's optional-content context (the SDK can't be had): the handle of the context the view shows, with the view that owns it.
package com.soldebex.pdf.ocg;

public class Context {

    private final long handle;
    private final Object ref;

    private Context(long handle, Object ref) {
        this.handle = handle;
        this.ref = ref;
    }

    public static Context __Create(long handle, Object ref) {
        return new Context(handle, ref);
    }

    public long getNativeHandle() {
        return handle;
    }
}
