/*
 * Declares an empty type with no methods, so implementing it requires no members.
 */
package com.fentario.OBSDK.SFWebView;

public interface SFWebViewWidgetPollingTestsMode$HttpHandler {
}
