// Stand-in for the PDF SDK's view change collection (the SDK can't be had): the handle of a set of changes the view refreshes.
package com.soldebex.pdf;

public class ViewChangeCollection {

    public final long handle;

    public ViewChangeCollection(long handle) {
        this.handle = handle;
    }
}
