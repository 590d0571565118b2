// Stand-in for the Google Mobile Ads SDK, which no registry serves: loads no ads.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records the content address, custom targeting and publisher id, but no load here sends them; the
 * Mobile Ads SDK's builder also takes list-valued targeting.
 */
public final class AdManagerAdRequest extends AdRequest {
    private final Map<String, String> customTargeting;
    private final String publisherProvidedId;

    AdManagerAdRequest(String contentUrl, Map<String, String> customTargeting, String publisherProvidedId) {
        super(contentUrl);
        this.customTargeting = customTargeting;
        this.publisherProvidedId = publisherProvidedId;
    }

    public static final class Builder {
        private final Map<String, String> customTargeting = new LinkedHashMap<>();
        private String contentUrl;
        private String publisherProvidedId;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setPublisherProvidedId(String id) {
            this.publisherProvidedId = id;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(contentUrl, new LinkedHashMap<>(customTargeting), publisherProvidedId);
        }
    }
}
