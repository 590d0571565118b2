/*
 * Declares the callbacks an ad host receives when the ad closes, is destroyed, hides, shows,
 * resizes or reports an event; the nested helper forwards a report call and can set its data to
 * null first.
 */
package tv.melsadex.sdk.internal;

import org.json.JSONObject;

public interface AdEventCallbacks {
    public void onClose();

    public void onDestroy();

    public void onHide();

    public void onResize(int x, int y, int width, int height);

    public void onShow();

    public void sendReportEvent(String eventName, boolean flag, JSONObject data);

    public static abstract class DefaultImpls {
        // Default-argument bridge: bit 4 of the mask means "data" was omitted
        public static void sendReportEvent$default(AdEventCallbacks adEventCallbacks, String eventName, boolean flag, JSONObject data, int mask, Object marker) {
            // Only a null marker is forwarded, so any other marker falls through to the exception
            // below; with mask 4 the caller's data is discarded even if non-null.
            if (marker == null) {
                if ((mask & 4) != 0) {
                    data = null;
                }
                adEventCallbacks.sendReportEvent(eventName, flag, data);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendReportEvent");
        }
    }
}
