/*
 * Immutable holder for a widget's story width, height and radius, each of which may be null, with
 * equality, hashing and a string form that all use the same three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CalbedexMeWidgetProperties {
    public final Integer storyHeight;
    public final Integer storyRadius;
    public final Integer storyWidth;

    public CalbedexMeWidgetProperties(Integer storyWidth, Integer storyHeight, Integer storyRadius) {
        this.storyWidth = storyWidth;
        this.storyHeight = storyHeight;
        this.storyRadius = storyRadius;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CalbedexMeWidgetProperties)) {
            return false;
        }
        CalbedexMeWidgetProperties calbedexMeWidgetProperties = (CalbedexMeWidgetProperties) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, so a null field
        // matches only another null.
        if (!Intrinsics.areEqual(this.storyWidth, calbedexMeWidgetProperties.storyWidth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.storyHeight, calbedexMeWidgetProperties.storyHeight)) {
            return false;
        }
        return Intrinsics.areEqual(this.storyRadius, calbedexMeWidgetProperties.storyRadius);
    }

    @Override
    public int hashCode() {
        Integer width = this.storyWidth;
        // The hash uses the usual 31-multiplier scheme and counts a null field as 0; for example,
        // width 2, height 3 and radius null give (2*31+3)*31+0 = 2015.
        int result = (width == null ? 0 : width.hashCode()) * 31;
        Integer height = this.storyHeight;
        int result2 = (result + (height == null ? 0 : height.hashCode())) * 31;
        Integer radius = this.storyRadius;
        return result2 + (radius != null ? radius.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CalbedexMeWidgetProperties(storyWidth=" + this.storyWidth + ", storyHeight=" + this.storyHeight + ", storyRadius=" + this.storyRadius + ")";
    }
}
