// Stand-in for the Google Mobile Ads SDK, which no registry serves: loads no ads.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /** The error every load ends with here: there is no ad service to ask. */
    static LoadAdError noAdService() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad service here: the Mobile Ads SDK is not available", MobileAds.ERROR_DOMAIN);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
