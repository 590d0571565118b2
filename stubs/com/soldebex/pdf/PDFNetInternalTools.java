// Stand-in for the PDF SDK's internal logging hook (its native core can't be had): writes the message to the Android log, tagged with its source file and line.
package com.soldebex.pdf;

import android.util.Log;

public class PDFNetInternalTools {

    private static final String TAG = "PDFNet";

    public static void logMessage(int level, String message, String file, int line) {
        // the SDK's levels start at 0 for the most verbose; Android's start at VERBOSE (2)
        int priority = Math.min(Log.ASSERT, Math.max(Log.VERBOSE, level + Log.VERBOSE));
        Log.println(priority, TAG, file + ":" + line + " " + message);
    }
}
