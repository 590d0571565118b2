// Stand-in for the PDF SDK's data filter (its native core can't be had): the handle of a filter passed on to the viewer.
package com.soldebex.filters;

public class Filter {

    private final long handle;

    public Filter(long handle) {
        this.handle = handle;
    }

    public long getNativeHandle() {
        return handle;
    }
}
