/*
 * Holds one recommendation's id, url, image url and click url, fixed at construction, plus mutable
 * extra and tracking url; nothing in this class assigns description or title, so their getters
 * return null.
 */
package tv.melsadex.sdk.internal;

public class RecommendationItem extends RecommendationSource {
    private final String clickUrl;
    private String description;
    private String extra;
    private final String imageUrl;
    private String title;
    private String trackingUrl;
    private final String url;

    public RecommendationItem(String id, String url, String imageUrl, String clickUrl) {
        // The id goes to the RecommendationSource constructor with null as its first argument.
        super(null, id);
        this.url = url;
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTrackingUrl() {
        return this.trackingUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }
}
