/*
 * Builds a popup window whose overlap-anchor flag and background come from the styled PopupWindow
 * attributes, which are read once in the constructor. setOverlapAnchor picks between a local field
 * and PopupWindowCompat by testing the constant overlapAnchor. That constant is false, so the flag
 * goes to PopupWindowCompat, and both showAsDropDown overrides and update pass their offsets
 * through unchanged.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import androidx.core.widget.PopupWindowCompat;

/**
 * A PopupWindow that reads overlapAnchor and popupBackground from its styled attributes.
 * When overlapAnchor is set and the manual fallback is active, drop-down offsets are
 * shifted up by the anchor's height.
 */
public class AnchoredPopupWindow extends PopupWindow {
	public static final boolean overlapAnchor = false;
	public boolean overlap;

	public AnchoredPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// Runs after the superclass constructor, so the background set here replaces any
		// background applied earlier.
		initAttributes(context, attrs, defStyleAttr, defStyleRes);
	}

	public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		TypedArrayWrapper attributes = TypedArrayWrapper.obtainFromAttributesWithStyle(context, attrs, Styleable.PopupWindow, defStyleAttr, defStyleRes);
		// The flag is set only when the attribute is present, so leaving it out keeps the current
		// overlap setting.
		if (attributes.hasValue(Styleable.PopupWindow_overlapAnchor)) {
			setOverlapAnchor(attributes.getBoolean(Styleable.PopupWindow_overlapAnchor, false));
		}
		setBackgroundDrawable(attributes.getDrawable(Styleable.PopupWindow_android_popupBackground));
		attributes.recycle();
	}

	public final void setOverlapAnchor(boolean z) {
		if (overlapAnchor) {
			this.overlap = z;
		} else {
			PopupWindowCompat.setOverlapAnchor(this, z);
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xOff, int yOff) {
		if (overlapAnchor && overlap) {
			// Example: with a 48 px tall anchor and yOff 0, the popup is placed at y = -48, so it
			// sits over the anchor instead of below it.
			yOff -= anchor.getHeight();
		}
		super.showAsDropDown(anchor, xOff, yOff);
	}

	@Override
	public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
		if (overlapAnchor && overlap) {
			yOff -= anchor.getHeight();
		}
		super.showAsDropDown(anchor, xOff, yOff, gravity);
	}

	@Override
	public void update(View anchor, int xOff, int yOff, int width, int height) {
		if (overlapAnchor && this.overlap) {
			yOff -= anchor.getHeight();
		}
		super.update(anchor, xOff, yOff, width, height);
	}
}
