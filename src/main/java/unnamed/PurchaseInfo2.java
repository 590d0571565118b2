/*
 * Value object carrying a purchase token. Because both constructors are package-private, callers
 * outside the package obtain one through builder(), which collects the token and sets it on a new
 * instance in build().
 */
package unnamed;

public final class PurchaseInfo2 {
    private String purchaseToken;

    public static final class Builder {
        private String purchaseToken;

        Builder(ConstructorTag tag) {
        }

        public PurchaseInfo2 build() {
            String token = this.purchaseToken;
            if (token != null) {
                PurchaseInfo2 purchaseInfo = new PurchaseInfo2(null);
                PurchaseInfo2.setPurchaseToken(purchaseInfo, token);
                return purchaseInfo;
            }
            // A token that was never set, or was set to null, fails here; an empty string is still
            // accepted.
            throw new IllegalArgumentException("Purchase token must be set");
        }

        public Builder purchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }
    }

    PurchaseInfo2(ConstructorTag tag) {
    }

    public static Builder builder() {
        return new Builder(null);
    }

    static void setPurchaseToken(PurchaseInfo2 purchaseInfo, String purchaseToken) {
        // Package-private static setter, so only code in this package can change the token after
        // build.
        purchaseInfo.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }
}
