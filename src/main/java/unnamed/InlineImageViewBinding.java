/*
 * inflate merges the layout's views into the parent, and bind then finds the image, caption,
 * credit and constraint layout among the parent's children. A missing one throws
 * NullPointerException naming its id. Each caption setter writes both texts, but each getter reads
 * only the caption, so the values read back describe the credit too only while it is changed
 * through these setters.
 */
package unnamed;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of an inline article image (view_inline_image): the image and its caption and credit, in
 * one constraint layout merged into the parent.
 */
public final class InlineImageViewBinding implements ViewBinding {
    /**
     * Holds the parent the layout was merged into, not a view of the layout itself; getRoot
     * returns that parent.
     */
    private final ViewGroup rootView;
    public final ImageView articleImage;
    public final TextView articleImageCaptionText;
    public final TextView articleImageCreditText;
    public final ConstraintLayout constraintLayout;

    private InlineImageViewBinding(ViewGroup rootView, ImageView articleImage, TextView articleImageCaptionText,
            TextView articleImageCreditText, ConstraintLayout constraintLayout) {
        this.rootView = rootView;
        this.articleImage = articleImage;
        this.articleImageCaptionText = articleImageCaptionText;
        this.articleImageCreditText = articleImageCreditText;
        this.constraintLayout = constraintLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Text size of the caption and the credit, in pixels.
     */
    public float getCaptionSize() {
        return this.articleImageCaptionText.getTextSize();
    }

    public void setCaptionSize(float size) {
        // The pixel unit makes a value from getCaptionSize, which is in pixels, round-trip
        // unchanged; plain setTextSize(float) would read it as sp.
        this.articleImageCaptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        this.articleImageCreditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Extra space between the lines of the caption and the credit, in pixels.
     */
    public float getCaptionLineSpace() {
        return this.articleImageCaptionText.getLineSpacingExtra();
    }

    public void setCaptionLineSpace(float lineSpace) {
        // Multiplier 1 keeps the font's normal line height and changes only the extra, which is in
        // pixels like the value getLineSpacingExtra returns.
        this.articleImageCaptionText.setLineSpacing(lineSpace, 1f);
        this.articleImageCreditText.setLineSpacing(lineSpace, 1f);
    }

    public int getCaptionColor() {
        // The colour the caption shows in its current drawable state.
        return this.articleImageCaptionText.getCurrentTextColor();
    }

    public void setCaptionColor(int color) {
        // setTextColor(int) replaces any colour state list from the layout with this single colour
        // on both texts.
        this.articleImageCaptionText.setTextColor(color);
        this.articleImageCreditText.setTextColor(color);
    }

    /**
     * The layout is a merge, so it is always inflated into the parent.
     */
    public static InlineImageViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is ignored. parent must be non-null, since inflating a merge layout
        // without a parent throws InflateException.
        inflater.inflate(R.layout.view_inline_image, parent);
        // Binds the parent itself, so every later lookup and getRoot go through it.
        return bind(parent);
    }

    public static InlineImageViewBinding bind(ViewGroup rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.articleImage;
            ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
            if (articleImage == null) {
                break missingId;
            }
            id = R.id.articleImageCaptionText;
            TextView articleImageCaptionText = ViewBindings.findChildViewById(rootView, id);
            if (articleImageCaptionText == null) {
                break missingId;
            }
            id = R.id.articleImageCreditText;
            TextView articleImageCreditText = ViewBindings.findChildViewById(rootView, id);
            if (articleImageCreditText == null) {
                break missingId;
            }
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }
            // The root stays a plain ViewGroup, so no cast can fail here, unlike bindings whose
            // root has a fixed type.
            return new InlineImageViewBinding(rootView, articleImage, articleImageCaptionText, articleImageCreditText, constraintLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
