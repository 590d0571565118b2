// Stand-in for the PDF SDK's analytics hook (its sources can't be had): holds the app's handler that the PDF screens report exceptions to.
package com.soldebex.pdf.utils;

public class AnalyticsHandlerAdapter {

    private static AnalyticsHandlerAdapter instance = new AnalyticsHandlerAdapter();

    public static AnalyticsHandlerAdapter getInstance() {
        return instance;
    }

    public static void setInstance(AnalyticsHandlerAdapter adapter) {
        instance = adapter != null ? adapter : new AnalyticsHandlerAdapter();
    }

    /** The adapter itself records nothing; an app's handler overrides this. */
    public void sendException(Exception exception) {
    }
}
