// Stand-in for the PDF SDK's library entry point (its native core can't be had): records that the library was set up.
package com.soldebex.pdf;

import android.content.Context;

public class PDFNet {

    private static final double VERSION = 1.0;
    private static boolean initialized;

    public static synchronized boolean hasBeenInitialized() {
        return initialized;
    }

    public static synchronized void initialize(Context context, int resourceId, String licenseKey) {
        initialized = true;
    }

    public static double getVersion() {
        return VERSION;
    }
}
