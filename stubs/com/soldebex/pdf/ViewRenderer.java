// Stand-in for the PDF SDK's view renderer type (the SDK can't be had): the view only keeps references to one and to its entries.
package com.soldebex.pdf;

public class ViewRenderer {

    public static class Entry {
    }
}
