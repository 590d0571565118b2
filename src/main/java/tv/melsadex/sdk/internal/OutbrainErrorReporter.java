/*
 * Forwards bridge error messages to the error-reporting singleton, which the constructor
 * initializes with the installation key and widget id before any report is sent.
 */
package tv.melsadex.sdk.internal;

import android.content.Context;

import com.fentario.OBSDK.Errors.OBErrorReporting;

public final class OutbrainErrorReporter implements BridgeWidget.ErrorReporter {
    public OutbrainErrorReporter(Context context, String installationKey, String widgetId) {
        // The application context is used so the long-lived reporter does not hold on to an
        // Activity.
        Context appContext = context.getApplicationContext();
        OBErrorReporting.init(appContext, installationKey);
        OBErrorReporting.getInstance().setWidgetId(widgetId);
    }

    @Override
    public void report(String message) {
        // message must be non-null; empty text is not sent.
        if (message.length() > 0) {
            OBErrorReporting.getInstance().reportErrorToServer(message);
        }
    }
}
