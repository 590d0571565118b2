// Stand-in for the Google Mobile Ads SDK, which no registry serves: loads no ads.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final String contentUrl;

    protected AdRequest(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public static class Builder {
        private String contentUrl;

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(contentUrl);
        }
    }
}
