/*
 * Immutable value holding a price entry: a required key, regular and discount PriceDetails, and
 * promotional text and code. Only the key is checked; the other four may be null. equals and
 * hashCode both use all five fields, so instances with matching fields behave alike as map or set
 * keys. toString lists every field.
 */
package unnamed;

public final class Pricing {
    public final PriceDetails discount;
    public final String key;
    public final String promoCode;
    public final String promoText;
    public final PriceDetails regular;

    /**
     * Only key goes through Checks.notNullParam; the other arguments are stored as given.
     */
    public Pricing(String key, PriceDetails regular, PriceDetails discount, String promoText, String promoCode) {
        Checks.notNullParam(key, "key");
        this.key = key;
        this.regular = regular;
        this.discount = discount;
        this.promoText = promoText;
        this.promoCode = promoCode;
    }

    public final String getKey() {
        return this.key;
    }

    public final PriceDetails getRegular() {
        return this.regular;
    }

    public final PriceDetails getDiscount() {
        return this.discount;
    }

    public final String getPromoText() {
        return this.promoText;
    }

    public final String getPromoCode() {
        return this.promoCode;
    }

    @Override
    public String toString() {
        return "Pricing(key=" + this.key + ", regular=" + this.regular + ", discount=" + this.discount + ", promoText=" + this.promoText + ", promoCode=" + this.promoCode + ')';
    }

    @Override
    public int hashCode() {
        // Each step adds one field's hash, using 0 for null, then multiplies by 31. Example: with
        // every nullable field null, the result is key.hashCode() * 31^4, that is, times 923521.
        int hashCode = this.key.hashCode() * 31;
        PriceDetails regularPrice = this.regular;
        int i = 0;
        int hashCode2 = (hashCode + (regularPrice == null ? 0 : regularPrice.hashCode())) * 31;
        PriceDetails discountPrice = this.discount;
        int hashCode3 = (hashCode2 + (discountPrice == null ? 0 : discountPrice.hashCode())) * 31;
        String str = this.promoText;
        int hashCode4 = (hashCode3 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.promoCode;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode4 + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pricing)) {
            return false;
        }
        Pricing pricing = (Pricing) obj;
        // Fields are compared in declaration order with Checks.areEqual, and the method returns
        // false at the first one that differs.
        if (!Checks.areEqual(this.key, pricing.key)) {
            return false;
        }
        if (!Checks.areEqual(this.regular, pricing.regular)) {
            return false;
        }
        if (!Checks.areEqual(this.discount, pricing.discount)) {
            return false;
        }
        if (!Checks.areEqual(this.promoText, pricing.promoText)) {
            return false;
        }
        if (!Checks.areEqual(this.promoCode, pricing.promoCode)) {
            return false;
        }
        return true;
    }
}
