/*
 * Holds one immutable set of ad settings tied to a widget id and turns it into a URL-encoded JSON
 * string. The constructor rejects null for the provider and for every String before it stores
 * anything, so the getters never return null. toEncodedJson nests the label settings and the ad
 * unit path under their own objects. equals, hashCode and toString each cover all thirteen fields.
 */
package unnamed;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class AdConfig2 {

    /**
     * This field, the next three, minAutoAdvance and adLabelFontSize all go into the nested
     * settings object of the encoded JSON.
     */
    public final String adLabel;

    public final String adLabelBackground;

    public final String adLabelColor;

    public final boolean allowAdSkip;


    /**
     * Compared by reference in equals and put into the JSON root as an object, so its text there
     * comes from how JSONObject renders it.
     */
    public final AdProvider provider;

    /**
     * startAdsAt, frequency, maxCount and enabled are written at the JSON root beside provider.
     */
    public final int startAdsAt;

    public final int frequency;

    public final int maxCount;

    public final boolean enabled;

    public final int minAutoAdvance;

    public final int adLabelFontSize;

    /**
     * The only entry in the nested config object.
     */
    public final String adUnitPath;

    /**
     * Used by equals, hashCode and toString but never written by toEncodedJson, so two configs
     * that differ only in widgetId encode to the same string.
     */
    public final long widgetId;

    /**
     * All five null checks run before any assignment, so a null argument throws with the
     * parameter's name and no half-filled object escapes.
     */
    public AdConfig2(long widgetId, AdProvider provider, int startAdsAt, int frequency, int maxCount, boolean enabled, String adLabel, String adLabelBackground, String adLabelColor, boolean allowAdSkip, int minAutoAdvance, int adLabelFontSize, String adUnitPath) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(adLabel, "adLabel");
        Intrinsics.checkNotNullParameter(adLabelBackground, "adLabelBackground");
        Intrinsics.checkNotNullParameter(adLabelColor, "adLabelColor");
        Intrinsics.checkNotNullParameter(adUnitPath, "adUnitPath");
        this.widgetId = widgetId;
        this.provider = provider;
        this.startAdsAt = startAdsAt;
        this.frequency = frequency;
        this.maxCount = maxCount;
        this.enabled = enabled;
        this.adLabel = adLabel;
        this.adLabelBackground = adLabelBackground;
        this.adLabelColor = adLabelColor;
        this.allowAdSkip = allowAdSkip;
        this.minAutoAdvance = minAutoAdvance;
        this.adLabelFontSize = adLabelFontSize;
        this.adUnitPath = adUnitPath;
    }

    public final String getAdLabel() {
        return this.adLabel;
    }

    public final String getAdLabelBackground() {
        return this.adLabelBackground;
    }

    public final String getAdLabelColor() {
        return this.adLabelColor;
    }

    public final int getAdLabelFontSize() {
        return this.adLabelFontSize;
    }

    public final String getAdUnitPath() {
        return this.adUnitPath;
    }

    public final boolean isAllowAdSkip() {
        return this.allowAdSkip;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Serializes root, with settings and config nested inside it, and percent-encodes the text.
     * Characters outside the allowed set and outside Uri.encode's own unreserved set become UTF-8
     * %XX escapes. A fragment like {"enabled":true} turns into %7B%22enabled%22%3Atrue%7D, so the
     * result holds no braces, quotes, colons or commas.
     */
    public final String toEncodedJson() {
        // JSONObject.put declares the checked JSONException; the catch hands any throwable to
        // sneakyThrow, which rethrows it unchanged rather than wrapped.
        try {
            JSONObject root = new JSONObject();
            root.put("provider", this.provider);
            root.put("startAdsAt", this.startAdsAt);
            root.put("frequency", this.frequency);
            root.put("maxCount", this.maxCount);
            root.put("enabled", this.enabled);
            JSONObject settings = new JSONObject();
            settings.put("adLabel", this.adLabel);
            settings.put("adLabelBackground", this.adLabelBackground);
            settings.put("adLabelColor", this.adLabelColor);
            settings.put("allowAdSkip", this.allowAdSkip);
            settings.put("minAutoAdvance", this.minAutoAdvance);
            settings.put("adLabelFontSize", this.adLabelFontSize);
            root.put("settings", settings);
            JSONObject config = new JSONObject();
            config.put("adUnitPath", this.adUnitPath);
            root.put("config", config);
            String encode = Uri.encode(root.toString(), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_.~");
            Intrinsics.checkNotNullExpressionValue(encode, "encode(...)");
            return encode;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final int getFrequency() {
        return this.frequency;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final int getMinAutoAdvance() {
        return this.minAutoAdvance;
    }
    public final AdProvider getProvider() {
        return this.provider;
    }
    public final int getStartAdsAt() {
        return this.startAdsAt;
    }

    public final long getWidgetId() {
        return this.widgetId;
    }

    /**
     * Checks identity, then type, then every field in constructor order, and stops at the first
     * mismatch; Strings go through Intrinsics.areEqual, a null-tolerant value comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdConfig2)) {
            return false;
        }
        AdConfig2 other = (AdConfig2) obj;
        if (this.widgetId != other.widgetId) {
            return false;
        }
        if (this.provider != other.provider) {
            return false;
        }
        if (this.startAdsAt != other.startAdsAt) {
            return false;
        }
        if (this.frequency != other.frequency) {
            return false;
        }
        if (this.maxCount != other.maxCount) {
            return false;
        }
        if (this.enabled != other.enabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adLabel, other.adLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adLabelBackground, other.adLabelBackground)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adLabelColor, other.adLabelColor)) {
            return false;
        }
        if (this.allowAdSkip != other.allowAdSkip) {
            return false;
        }
        if (this.minAutoAdvance != other.minAutoAdvance) {
            return false;
        }
        if (this.adLabelFontSize != other.adLabelFontSize) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adUnitPath, other.adUnitPath)) {
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        // Seeds with (Long.hashCode(widgetId) * 31 + provider hash) * 31, threads that value
        // through one helper call per remaining field, and adds adUnitPath's hash last, so it uses
        // the same fields equals compares.
        return this.adUnitPath.hashCode() + IntHasher.hash(this.adLabelFontSize, IntHasher.hash(this.minAutoAdvance, BoolHasher.hash(this.allowAdSkip, ObjectHasher.hash(this.adLabelColor, ObjectHasher.hash(this.adLabelBackground, ObjectHasher.hash(this.adLabel, BoolHasher.hash(this.enabled, IntHasher.hash(this.maxCount, IntHasher.hash(this.frequency, IntHasher.hash(this.startAdsAt, (this.provider.hashCode() + (Long.hashCode(this.widgetId) * 31)) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }
    /**
     * Copies the fields to locals, then appends name=value pairs in constructor order, giving for
     * example AdsConfigEntity(widgetId=5, provider=..., adUnitPath=...).
     */
    @Override
    public String toString() {
        long widgetId = this.widgetId;
        AdProvider provider = this.provider;
        int startAdsAt = this.startAdsAt;
        int frequency = this.frequency;
        int maxCount = this.maxCount;
        boolean enabled = this.enabled;
        String adLabel = this.adLabel;
        String adLabelBackground = this.adLabelBackground;
        String adLabelColor = this.adLabelColor;
        boolean allowAdSkip = this.allowAdSkip;
        int minAutoAdvance = this.minAutoAdvance;
        int adLabelFontSize = this.adLabelFontSize;
        String adUnitPath = this.adUnitPath;
        StringBuilder sb = new StringBuilder("AdsConfigEntity(widgetId=");
        sb.append(widgetId);
        sb.append(", provider=");
        sb.append(provider);
        sb.append(", startAdsAt=");
        sb.append(startAdsAt);
        sb.append(", frequency=");
        sb.append(frequency);
        sb.append(", maxCount=");
        sb.append(maxCount);
        sb.append(", enabled=");
        sb.append(enabled);
        sb.append(", adLabel=");
        sb.append(adLabel);
        sb.append(", adLabelBackground=");
        sb.append(adLabelBackground);
        sb.append(", adLabelColor=");
        sb.append(adLabelColor);
        sb.append(", allowAdSkip=");
        sb.append(allowAdSkip);
        sb.append(", minAutoAdvance=");
        sb.append(minAutoAdvance);
        sb.append(", adLabelFontSize=");
        sb.append(adLabelFontSize);
        sb.append(", adUnitPath=");
        sb.append(adUnitPath);
        sb.append(")");
        return sb.toString();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without a throws clause, because
        // callers infer T as an unchecked type. The method never returns; its RuntimeException
        // return type lets callers write throw sneakyThrow(t) so the compiler sees that path end.
        throw (T) thrown;
    }
}
