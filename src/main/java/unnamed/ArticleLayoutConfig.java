/*
 * Holds article and section layout settings as a mutable, serializable bean, split into shared
 * values, phone values and tablet values, with each phone and tablet group further split by
 * portrait and landscape orientation. Each setter stores its argument as given, with no range or
 * null check. Until a setter runs, floats and the double hold 0, booleans hold false and enum
 * fields hold null.
 */
package unnamed;

import java.io.Serializable;

public class ArticleLayoutConfig implements Serializable {
    /**
     * Two-value placement for a section; fields of this type start as null, so readers must treat
     * null as a third, unset state.
     */
    public enum VerticalPlacement {
        Top,
        Middle
    }
    /**
     * Used instead of boolean so a field can be unset (null), Enabled or Disabled; a boolean field
     * would default to false and lose that distinction.
     */
    public enum Toggle {
        Enabled,
        Disabled
    }

    /**
     * Spacing above and below the article; both are 0 until set.
     */
    private float articleTopSpacing;
    private float articleBottomSpacing;
    /**
     * Display flags shared by every device type and orientation; each starts false.
     */
    private boolean showArticleScroller;
    private boolean showSectionScroller;
    private boolean showArticlePager;

    /**
     * Phone-only settings, one field per orientation; the first twelve fields here each have one
     * counterpart in the tablet block below, with Tablet in place of Phone.
     */
    private VerticalPlacement sectionPlacementPortraitPhone;
    private VerticalPlacement sectionPlacementLandscapePhone;
    private Toggle sectionAutoGrowPortraitPhone;
    private Toggle sectionAutoGrowLandscapePhone;
    private Toggle sectionAutoShrinkPortraitPhone;
    private Toggle sectionAutoShrinkLandscapePhone;
    /**
     * Upper bound for auto-grow per orientation, kept apart from the Toggle that switches
     * auto-grow; it is stored even when that Toggle is Disabled or null.
     */
    private float sectionAutoGrowMaximumPortraitPhone;
    private float sectionAutoGrowMaximumLandscapePhone;
    private float sectionTopPaddingPortraitPhone;
    private float sectionBottomPaddingPortraitPhone;
    private float sectionTopPaddingLandscapePhone;
    private float sectionBottomPaddingLandscapePhone;
    /**
     * Kept as double rather than float, unlike every other numeric field here; 0 until set.
     */
    private double sectionDoubleTapSeconds;
    /**
     * Frame size, with no phone or tablet split; both start at 0.
     */
    private float frameWidth;
    private float frameHeight;

    /**
     * Tablet counterparts of the phone block; the same defaults apply.
     */
    private VerticalPlacement sectionPlacementPortraitTablet;
    private VerticalPlacement sectionPlacementLandscapeTablet;
    private Toggle sectionAutoGrowPortraitTablet;
    private Toggle sectionAutoGrowLandscapeTablet;
    private Toggle sectionAutoShrinkPortraitTablet;
    private Toggle sectionAutoShrinkLandscapeTablet;
    private float sectionAutoGrowMaximumPortraitTablet;
    private float sectionAutoGrowMaximumLandscapeTablet;
    private float sectionTopPaddingPortraitTablet;
    private float sectionBottomPaddingPortraitTablet;
    private float sectionTopPaddingLandscapeTablet;
    private float sectionBottomPaddingLandscapeTablet;

    /**
     * Stores the value as given; negative or NaN values are accepted unchanged.
     */
    public void setArticleTopSpacing(float articleTopSpacing) {
        this.articleTopSpacing = articleTopSpacing;
    }

    public void setArticleBottomSpacing(float articleBottomSpacing) {
        this.articleBottomSpacing = articleBottomSpacing;
    }

    public void setSectionAutoGrowMaximumPortraitPhone(float sectionAutoGrowMaximumPortraitPhone) {
        this.sectionAutoGrowMaximumPortraitPhone = sectionAutoGrowMaximumPortraitPhone;
    }

    public void setSectionAutoGrowMaximumLandscapePhone(float sectionAutoGrowMaximumLandscapePhone) {
        this.sectionAutoGrowMaximumLandscapePhone = sectionAutoGrowMaximumLandscapePhone;
    }

    /**
     * Accepts null, which puts the field back in its unset state.
     */
    public void setSectionAutoGrowPortraitPhone(Toggle sectionAutoGrowPortraitPhone) {
        this.sectionAutoGrowPortraitPhone = sectionAutoGrowPortraitPhone;
    }

    public void setSectionAutoGrowLandscapePhone(Toggle sectionAutoGrowLandscapePhone) {
        this.sectionAutoGrowLandscapePhone = sectionAutoGrowLandscapePhone;
    }

    public void setSectionTopPaddingPortraitPhone(float sectionTopPaddingPortraitPhone) {
        this.sectionTopPaddingPortraitPhone = sectionTopPaddingPortraitPhone;
    }

    public void setSectionBottomPaddingPortraitPhone(float sectionBottomPaddingPortraitPhone) {
        this.sectionBottomPaddingPortraitPhone = sectionBottomPaddingPortraitPhone;
    }

    public void setSectionAutoGrowPortraitTablet(Toggle sectionAutoGrowPortraitTablet) {
        this.sectionAutoGrowPortraitTablet = sectionAutoGrowPortraitTablet;
    }

    public void setSectionAutoGrowLandscapeTablet(Toggle sectionAutoGrowLandscapeTablet) {
        this.sectionAutoGrowLandscapeTablet = sectionAutoGrowLandscapeTablet;
    }

    public void setSectionAutoGrowMaximumLandscapeTablet(float sectionAutoGrowMaximumLandscapeTablet) {
        this.sectionAutoGrowMaximumLandscapeTablet = sectionAutoGrowMaximumLandscapeTablet;
    }

    public void setSectionAutoGrowMaximumPortraitTablet(float sectionAutoGrowMaximumPortraitTablet) {
        this.sectionAutoGrowMaximumPortraitTablet = sectionAutoGrowMaximumPortraitTablet;
    }

    public void setSectionTopPaddingLandscapeTablet(float sectionTopPaddingLandscapeTablet) {
        this.sectionTopPaddingLandscapeTablet = sectionTopPaddingLandscapeTablet;
    }

    public void setSectionTopPaddingPortraitTablet(float sectionTopPaddingPortraitTablet) {
        this.sectionTopPaddingPortraitTablet = sectionTopPaddingPortraitTablet;
    }

    public void setSectionBottomPaddingLandscapeTablet(float sectionBottomPaddingLandscapeTablet) {
        this.sectionBottomPaddingLandscapeTablet = sectionBottomPaddingLandscapeTablet;
    }

    public void setSectionBottomPaddingPortraitTablet(float sectionBottomPaddingPortraitTablet) {
        this.sectionBottomPaddingPortraitTablet = sectionBottomPaddingPortraitTablet;
    }

    public void setSectionAutoShrinkPortraitTablet(Toggle sectionAutoShrinkPortraitTablet) {
        this.sectionAutoShrinkPortraitTablet = sectionAutoShrinkPortraitTablet;
    }

    public void setSectionAutoShrinkPortraitPhone(Toggle sectionAutoShrinkPortraitPhone) {
        this.sectionAutoShrinkPortraitPhone = sectionAutoShrinkPortraitPhone;
    }

    public void setSectionAutoShrinkLandscapePhone(Toggle sectionAutoShrinkLandscapePhone) {
        this.sectionAutoShrinkLandscapePhone = sectionAutoShrinkLandscapePhone;
    }
}
