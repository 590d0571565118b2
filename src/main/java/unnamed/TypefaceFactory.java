/*
 * Shared instance forwarding to Android's Typeface.create(Typeface, int weight, boolean italic),
 * passing all three arguments unchanged.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceFactory {
    public static final TypefaceFactory instance = new TypefaceFactory();

    public final Typeface createTypeface(Typeface originalTypeface, int attrStyle, boolean strict) {
        return Typeface.create(originalTypeface, attrStyle, strict);
    }
}
