/*
 * Immutable pair of HeadlineData values, one regular and one for promotion, either of which may be
 * null. equals, hashCode and toString all cover both fields.
 */
package unnamed;

public final class TextContents {
    public final HeadlineData promotion;
    public final HeadlineData regular;

    /**
     * The first argument becomes regular and the second becomes promotion.
     */
    public TextContents(HeadlineData headlineData, HeadlineData headlineData2) {
        this.regular = headlineData;
        this.promotion = headlineData2;
    }

    public final HeadlineData getPromotion() {
        return this.promotion;
    }

    public final HeadlineData getRegular() {
        return this.regular;
    }

    @Override
    public String toString() {
        return "TextContents(regular=" + this.regular + ", promotion=" + this.promotion + ')';
    }

    @Override
    public int hashCode() {
        // Example: regular null with promotion p gives 0 * 31 + p.hashCode(), which is p's hash;
        // both null gives 0.
        HeadlineData headlineData = this.regular;
        int i = 0;
        int hashCode = (headlineData == null ? 0 : headlineData.hashCode()) * 31;
        HeadlineData headlineData2 = this.promotion;
        if (headlineData2 != null) {
            i = headlineData2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextContents)) {
            return false;
        }
        TextContents textContents = (TextContents) obj;
        // Equal only when both fields match through Checks.areEqual, with regular checked first.
        if (!Checks.areEqual(this.regular, textContents.regular)) {
            return false;
        }
        if (!Checks.areEqual(this.promotion, textContents.promotion)) {
            return false;
        }
        return true;
    }
}
