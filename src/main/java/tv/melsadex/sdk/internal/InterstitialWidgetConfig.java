/*
 * Holds the fixed settings for an interstitial widget and exposes them through the
 * Widget.WidgetConfig getters. equals, hashCode and toString all cover the same eleven fields in
 * the same order, so two configs built from equal arguments compare equal, hash alike and print
 * alike.
 */
package tv.melsadex.sdk.internal;

import unnamed.ny7;

public final class InterstitialWidgetConfig implements Widget.WidgetConfig {
    public final String articleUrl;
    public final String extId;
    public final String extSecondaryId;
    /**
     * Boxed, so it may be null; null and Integer 0 both hash to 0 but equals still tells them
     * apart.
     */
    public final Integer floorPrice;
    public final String installationKey;
    public final String integrationType;
    public final boolean darkMode;
    public final String pubImpId;
    public final String userId;
    public final int widgetIndex;
    public final String widgetId;

    /**
     * articleUrl, widgetId and installationKey are passed to ny7.i with their names; hashCode
     * dereferences these three without a null test, while the six other reference fields may be
     * null.
     */
    public InterstitialWidgetConfig(String articleUrl, String widgetId, int widgetIndex, String installationKey, String userId, boolean darkMode, String extId, String extSecondaryId, String pubImpId, Integer floorPrice, String integrationType) {
        ny7.i(articleUrl, "articleUrl");
        ny7.i(widgetId, "widgetId");
        ny7.i(installationKey, "installationKey");
        this.articleUrl = articleUrl;
        this.widgetId = widgetId;
        this.widgetIndex = widgetIndex;
        this.installationKey = installationKey;
        this.userId = userId;
        this.darkMode = darkMode;
        this.extId = extId;
        this.extSecondaryId = extSecondaryId;
        this.pubImpId = pubImpId;
        this.floorPrice = floorPrice;
        this.integrationType = integrationType;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-cut; otherwise fields are compared in declaration order, with ny7.d for
        // references and == for widgetIndex and darkMode, returning false at the first difference.
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, and since the class is final no subclass instance can make
        // equality asymmetric.
        if (!(obj instanceof InterstitialWidgetConfig)) {
            return false;
        }
        InterstitialWidgetConfig interstitialWidgetConfig = (InterstitialWidgetConfig) obj;
        if (!ny7.d(this.articleUrl, interstitialWidgetConfig.articleUrl)) {
            return false;
        }
        if (!ny7.d(this.widgetId, interstitialWidgetConfig.widgetId)) {
            return false;
        }
        if (this.widgetIndex != interstitialWidgetConfig.widgetIndex) {
            return false;
        }
        if (!ny7.d(this.installationKey, interstitialWidgetConfig.installationKey)) {
            return false;
        }
        if (!ny7.d(this.userId, interstitialWidgetConfig.userId)) {
            return false;
        }
        if (this.darkMode != interstitialWidgetConfig.darkMode) {
            return false;
        }
        if (!ny7.d(this.extId, interstitialWidgetConfig.extId)) {
            return false;
        }
        if (!ny7.d(this.extSecondaryId, interstitialWidgetConfig.extSecondaryId)) {
            return false;
        }
        if (!ny7.d(this.pubImpId, interstitialWidgetConfig.pubImpId)) {
            return false;
        }
        if (!ny7.d(this.floorPrice, interstitialWidgetConfig.floorPrice)) {
            return false;
        }
        return ny7.d(this.integrationType, interstitialWidgetConfig.integrationType);
    }

    /**
     * Getters return the stored final references, and String and Integer are immutable, so callers
     * cannot alter a config after construction.
     */
    @Override
    public String getUserId() {
        return this.userId;
    }

    @Override
    public String getExtSecondaryId() {
        return this.extSecondaryId;
    }

    @Override
    public Integer getFloorPrice() {
        return this.floorPrice;
    }

    @Override
    public String getExtId() {
        return this.extId;
    }

    @Override
    public String getPubImpId() {
        return this.pubImpId;
    }

    @Override
    public String getWidgetId() {
        return this.widgetId;
    }

    @Override
    public String getArticleUrl() {
        return this.articleUrl;
    }

    @Override
    public String getInstallationKey() {
        return this.installationKey;
    }

    @Override
    public String getIntegrationType() {
        return this.integrationType;
    }

    @Override
    public int getWidgetIndex() {
        return this.widgetIndex;
    }

    @Override
    public int hashCode() {
        // Folds fields as (acc + fieldHash) * 31 starting from articleUrl's hash, so field order
        // matters; e.g. with hashes a and b the first two give (a*31 + b)*31, and int overflow
        // simply wraps.
        int hashCode = ((((((this.articleUrl.hashCode() * 31) + this.widgetId.hashCode()) * 31) + Integer.hashCode(this.widgetIndex)) * 31) + this.installationKey.hashCode()) * 31;
        String userId = this.userId;
        // i stays 0 when integrationType is null, matching the 0 used for every other null field.
        int i = 0;
        int hashCode2 = (((hashCode + (userId == null ? 0 : userId.hashCode())) * 31) + Boolean.hashCode(this.darkMode)) * 31;
        String extId = this.extId;
        int hashCode3 = (hashCode2 + (extId == null ? 0 : extId.hashCode())) * 31;
        String extSecondaryId = this.extSecondaryId;
        int hashCode4 = (hashCode3 + (extSecondaryId == null ? 0 : extSecondaryId.hashCode())) * 31;
        String pubImpId = this.pubImpId;
        int hashCode5 = (hashCode4 + (pubImpId == null ? 0 : pubImpId.hashCode())) * 31;
        Integer floorPrice = this.floorPrice;
        int hashCode6 = (hashCode5 + (floorPrice == null ? 0 : floorPrice.hashCode())) * 31;
        String integrationType = this.integrationType;
        if (integrationType != null) {
            i = integrationType.hashCode();
        }
        return hashCode6 + i;
    }

    @Override
    public boolean getDarkMode() {
        return this.darkMode;
    }

    @Override
    public String toString() {
        // Lists all eleven fields; null fields print as the text null.
        return "InterstitialWidgetConfig(articleUrl=" + this.articleUrl + ", widgetId=" + this.widgetId + ", widgetIndex=" + this.widgetIndex + ", installationKey=" + this.installationKey + ", userId=" + this.userId + ", darkMode=" + this.darkMode + ", extId=" + this.extId + ", extSecondaryId=" + this.extSecondaryId + ", pubImpId=" + this.pubImpId + ", floorPrice=" + this.floorPrice + ", integrationType=" + this.integrationType + ")";
    }
}
