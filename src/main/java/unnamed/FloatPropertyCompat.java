/*
 * Abstract float getter and setter keyed by a property name. The factory adapts an
 * android.util.FloatProperty by forwarding get and set to it and reusing its name.
 */
package unnamed;

import android.util.FloatProperty;

import androidx.annotation.RequiresApi;

public abstract class FloatPropertyCompat {
    final String mPropertyName;

    public FloatPropertyCompat(String name) {
        this.mPropertyName = name;
    }

    @RequiresApi
    public static <T> FloatPropertyCompat createFloatPropertyCompat(final FloatProperty<T> floatProperty) {
        return new FloatPropertyCompat(floatProperty.getName()) {
            @Override
            public float getValue(Object obj) {
                // Because of erasure, the cast to T is unchecked at this point.
                return floatProperty.get((T) obj).floatValue();
            }

            @Override
            public void setValue(Object obj, float f) {
                floatProperty.setValue((T) obj, f);
            }
        };
    }

    public abstract float getValue(Object obj);

    public abstract void setValue(Object obj, float f);
}
