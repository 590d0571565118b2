/*
 * Stores a compound button's tint list and tint mode and applies them to the button's drawable.
 * loadFromAttributes reads the drawable and tint settings from style attributes. Each setter
 * stores its value, marks it as set and calls applyButtonTint. applyButtonTint wraps and mutates
 * the current drawable so the tint does not go into shared drawable state. onCompoundChanged
 * switches a flag so that only every other call reapplies the tint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.core.view.ViewCompat;

public class CompoundButtonTintHelper {

    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * These flags record that a value was set at all, so a tint list or mode set explicitly to
     * null still leads to a tint being applied.
     */
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;
    public final CompoundButton button;
    public boolean suppressRefresh;

    public CompoundButtonTintHelper(CompoundButton button) {
        this.button = button;
    }

    /**
     * Does nothing when the button has no drawable or when neither tint value has been set.
     */
    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtons.getButtonDrawable(button);
        if (buttonDrawable != null) {
            if (hasButtonTint || hasButtonTintMode) {
                // The drawable is wrapped and then mutated so that tinting changes only this
                // button's copy of the drawable state.
                buttonDrawable = DrawableUtils.r(buttonDrawable).mutate();

                if (hasButtonTint) {
                    DrawableUtils.o(buttonDrawable, buttonTintList);
                }
                if (hasButtonTintMode) {
                    DrawableUtils.p(buttonDrawable, buttonTintMode);
                }

                // The new drawable does not have the button's current state yet, so a stateful
                // drawable gets it before being installed; otherwise it could draw the wrong
                // state, such as unchecked, until the next state change.
                if (buttonDrawable.isStateful()) {
                    buttonDrawable.setState(button.getDrawableState());
                }

                button.setButtonDrawable(buttonDrawable);
            }
        }
    }

    public ColorStateList getButtonTintList() {
        return buttonTintList;
    }

    public void setButtonTintList(ColorStateList tint) {
        buttonTintList = tint;
        hasButtonTint = true;

        applyButtonTint();
    }

    public PorterDuff.Mode getButtonTintMode() {
        return buttonTintMode;
    }

    public void setButtonTintMode(PorterDuff.Mode tintMode) {
        buttonTintMode = tintMode;
        hasButtonTintMode = true;

        applyButtonTint();
    }

    /**
     * The typed array must be recycled once reading ends, which the finally block below
     * guarantees.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArrayWrapper a =
                TypedArrayWrapper.obtainStyledAttributes(
                        button.getContext(), attrs, StyleableAttrs.CompoundButton, defStyleAttr, 0);
        // Records which attributes and style produced this view through ViewCompat, for view
        // inspection tools.
        ViewCompat.saveAttributeDataForStyleable(
                button,
                button.getContext(),
                StyleableAttrs.CompoundButton,
                attrs,
                a.getWrappedTypeArray(),
                defStyleAttr,
                0);
        try {
            boolean buttonDrawableLoaded = false;
            // buttonCompat takes precedence over android:button. A resource id of 0, or a resource
            // that cannot be found, leaves buttonDrawableLoaded false so android:button is tried
            // next.
            if (a.hasValue(StyleableAttrs.CompoundButton_buttonCompat)) {
                int resourceId = a.getResourceId(StyleableAttrs.CompoundButton_buttonCompat, 0);
                if (resourceId != 0) {
                    try {
                        button.setButtonDrawable(DrawableLoader.getDrawable(button.getContext(), resourceId));
                        buttonDrawableLoaded = true;
                    } catch (Resources.NotFoundException e) {
                        // fall back to android:button below
                    }
                }
            }

            if (!buttonDrawableLoaded && a.hasValue(StyleableAttrs.CompoundButton_android_button)) {
                int resourceId = a.getResourceId(StyleableAttrs.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    button.setButtonDrawable(DrawableLoader.getDrawable(button.getContext(), resourceId));
                }
            }

            if (a.hasValue(StyleableAttrs.CompoundButton_buttonTint)) {
                // Tint settings from XML go through CompoundButtons, not straight into this
                // helper's fields.
                CompoundButtons.setButtonTintList(button, a.getColorStateList(StyleableAttrs.CompoundButton_buttonTint));
            }
            if (a.hasValue(StyleableAttrs.CompoundButton_buttonTintMode)) {
                // -1 is the fallback when the attribute has no int value, and null is the default
                // mode handed to TintModeParser.
                CompoundButtons.setButtonTintMode(
                        button,
                        TintModeParser.parseTintMode(
                                a.getInt(StyleableAttrs.CompoundButton_buttonTintMode, -1),
                                null));
            }

        } finally {
            // Runs even when loading a drawable throws, so the typed array is always recycled.
            a.recycle();
        }
    }

    /**
     * With the flag clear, this sets it and reapplies the tint; the next call only clears it.
     * Calls therefore alternate between applying and skipping.
     */
    public void onCompoundChanged() {
        if (suppressRefresh) {
            suppressRefresh = false;
        } else {
            suppressRefresh = true;
            applyButtonTint();
        }
    }
}
