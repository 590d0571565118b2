/*
 * A fixed-size chip view whose children come from an inflated layout. The icon tint and the card
 * background colour can be set, and touches are never consumed. setVertical rotates and offsets
 * the icon and offsets the card, and onMeasure swaps width and height for a vertical chip.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;

import com.soldebex.pdf.tools.R;

public class DocumentSeekBarChip extends FrameLayout {

    /**
     * Read by onMeasure, so a change takes effect on the next measure pass.
     */
    public boolean mVertical;

    public DocumentSeekBarChip(Context context) {
        this(context, null);
    }

    public DocumentSeekBarChip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocumentSeekBarChip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public final void init(Context context, AttributeSet attrs, int defStyle) {
        // Attaching to this view makes chip_icon and chip_card its descendants, which is how the
        // setters find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_document_seek_bar_chip, this, true);
    }

    public void setIconTint(@ColorInt int color) {
        ImageView imageView = findViewById(R.id.chip_icon);
        imageView.setColorFilter(color);
    }

    public void setCardBackground(@ColorInt int color) {
        CardView cardView = findViewById(R.id.chip_card);
        cardView.setCardBackgroundColor(color);
    }

    /**
     * Returning false leaves the touch unhandled by this view, so it falls through to the parent's
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Ignore touch events.
        return false;
    }

    public void setVertical(boolean vertical) {
        mVertical = vertical;
        Context context = getContext();
        ImageView imageView = findViewById(R.id.chip_icon);
        int pxImage = context.getResources()
                             .getDimensionPixelSize(R.dimen.document_seek_bar_chip_image_offset);
        // When vertical, the icon is shifted along x (negated under right-to-left layout) and
        // turned 90 degrees. When horizontal, it is shifted along y by the same offset.
        if (mVertical) {
            imageView.setTranslationX(DisplayUtils2.isRtl(context) ? -pxImage : pxImage);
            imageView.setRotation(90);
        } else {
            imageView.setTranslationY(pxImage);
        }

        CardView cardView = findViewById(R.id.chip_card);
        int pxCard = context.getResources()
                            .getDimensionPixelSize(R.dimen.document_seek_bar_chip_offset);
        // A vertical chip in right-to-left layout uses the separate
        // document_seek_bar_chip_offset_rtl dimension, applied along x; a horizontal chip uses y.
        if (mVertical) {
            if (DisplayUtils2.isRtl(context)) {
                pxCard = context.getResources()
                                .getDimensionPixelSize(R.dimen.document_seek_bar_chip_offset_rtl);
            }
            cardView.setTranslationX(pxCard);
        } else {
            cardView.setTranslationY(pxCard);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = getContext();
        int width = context.getResources()
                           .getDimensionPixelSize(R.dimen.document_seek_bar_chip_width);
        int height = context.getResources()
                            .getDimensionPixelSize(R.dimen.document_seek_bar_chip_height);

        // A vertical chip swaps its width and height.
        int chipWidthSpec;
        int chipHeightSpec;
        if (mVertical) {
            chipWidthSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            chipHeightSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            chipWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            chipHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        // Both specs are EXACTLY, so the parent's specs are ignored. For example, width 40 and
        // height 24 give a chip 24 wide and 40 tall when vertical.
        super.onMeasure(chipWidthSpec, chipHeightSpec);
    }
}
