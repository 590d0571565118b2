/*
 * Wraps a TypedArray obtained from a Context and resolves colors, drawables and fonts through
 * resource ids where possible. The static factories call obtainStyledAttributes in three ways;
 * most getters forward directly to the TypedArray. The caller owns the array and must call recycle
 * once done, after which the wrapper must not be read.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

public class TypedArrayWrapper {

    public final Context context;
    public final TypedArray typedArray;
    /**
     * Created lazily by the first getFont call that finds a font resource and reused by later
     * calls on this wrapper.
     */
    public TypedValue typedValue;

    public TypedArrayWrapper(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    /**
     * Each factory obtains a new TypedArray that only recycle releases.
     */
    public static TypedArrayWrapper obtainFromResource(Context context, int resid, int[] attrs) {
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(resid, attrs));
    }

    public static TypedArrayWrapper obtainFromAttributes(Context context, AttributeSet attributeSet, int[] attrs) {
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(attributeSet, attrs));
    }

    public static TypedArrayWrapper obtainFromAttributesWithStyle(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes));
    }

    public boolean getBoolean(int index, boolean defValue) {
        return this.typedArray.getBoolean(index, defValue);
    }

    public int getColor(int index, int defValue) {
        return this.typedArray.getColor(index, defValue);
    }

    public ColorStateList getColorStateList(int index) {
        ColorStateList colorStateList;
        // A referenced resource is loaded through DrawableLoader first; a missing value, a zero id
        // or a null result falls back to the TypedArray's own color state list.
        if (this.typedArray.hasValue(index)) {
            int resourceId = this.typedArray.getResourceId(index, 0);
            if (!(resourceId == 0 || (colorStateList = DrawableLoader.getColorStateList(this.context, resourceId)) == null)) {
                return colorStateList;
            }
        }
        return this.typedArray.getColorStateList(index);
    }

    public float getDimension(int index, float defValue) {
        return this.typedArray.getDimension(index, defValue);
    }

    public int getDimensionPixelOffset(int index, int defValue) {
        return this.typedArray.getDimensionPixelOffset(index, defValue);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return this.typedArray.getDimensionPixelSize(index, defValue);
    }

    public Drawable getDrawable(int index) {
        int resourceId;
        // With a non-zero resource id the drawable comes from DrawableLoader, and that result is
        // returned even when it is null; otherwise the TypedArray decodes the value itself.
        if (this.typedArray.hasValue(index) && (resourceId = this.typedArray.getResourceId(index, 0)) != 0) {
            return DrawableLoader.getDrawable(this.context, resourceId);
        }
        return this.typedArray.getDrawable(index);
    }

    public Drawable getAppCompatDrawable(int index) {
        int resourceId;
        // Unlike getDrawable there is no fallback: an attribute without a resource id gives null.
        if (!this.typedArray.hasValue(index) || (resourceId = this.typedArray.getResourceId(index, 0)) == 0) {
            return null;
        }
        return androidx.appcompat.widget.a_2.b().d(this.context, resourceId, true);
    }

    public float getFloat(int index, float defValue) {
        return this.typedArray.getFloat(index, defValue);
    }

    public Typeface getFont(int index, int style, ResourcesCompat.FontCallback fontCallback) {
        int resourceId = this.typedArray.getResourceId(index, 0);
        // 0 means the attribute is absent or not a resource reference, so no font is loaded.
        if (resourceId == 0) {
            return null;
        }
        if (this.typedValue == null) {
            this.typedValue = new TypedValue();
        }
        // fontCallback is passed on to ResourcesCompat.getFont along with the requested style.
        return ResourcesCompat.getFont(this.context, resourceId, this.typedValue, style, fontCallback);
    }

    public int getInt(int index, int defValue) {
        return this.typedArray.getInt(index, defValue);
    }

    public int getInteger(int index, int defValue) {
        return this.typedArray.getInteger(index, defValue);
    }

    public int getLayoutDimension(int index, int defValue) {
        return this.typedArray.getLayoutDimension(index, defValue);
    }

    public int getResourceId(int index, int defValue) {
        return this.typedArray.getResourceId(index, defValue);
    }

    public String getString(int index) {
        return this.typedArray.getString(index);
    }

    public CharSequence getText(int index) {
        return this.typedArray.getText(index);
    }

    public CharSequence[] getTextArray(int index) {
        return this.typedArray.getTextArray(index);
    }

    public TypedArray getTypedArray() {
        return this.typedArray;
    }

    public boolean hasValue(int index) {
        return this.typedArray.hasValue(index);
    }

    public TypedValue peekValue(int index) {
        return this.typedArray.peekValue(index);
    }

    public void recycle() {
        // Returns the TypedArray to the system; the wrapper holds no other state that needs
        // release.
        this.typedArray.recycle();
    }
}
