/*
 * Navigation argument type named "float". Values are written to and read from a Bundle through
 * BundleWriter and BundleReader, and parsed from text with Float.parseFloat.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavType;

public final class FloatNavType extends NavType {
    public FloatNavType() {
        // Passing false to NavType marks the type as not nullable.
        super(false);
    }

    @Override
    public String getName() {
        return "float";
    }

    @Override
    public void put(Bundle bundle, String key, Object value) {
        // Any Number is narrowed to float; a value that is not a Number throws ClassCastException.
        this.putFloat(bundle, key, ((Number)value).floatValue());
    }

    @Override
    public Float get(Bundle bundle, String key) {
        ny7.i(bundle, "bundle");
        ny7.i(key, "key");
        return BundleReader.getFloat(BundleReader.of(bundle), key);
    }

    @Override
    public Float parseValue(String value) {
        ny7.i(value, "value");
        // Malformed text throws NumberFormatException.
        return Float.parseFloat(value);
    }

    public void putFloat(Bundle bundle, String key, float value) {
        ny7.i(bundle, "bundle");
        ny7.i(key, "key");
        BundleWriter.putFloat(BundleWriter.of(bundle), key, value);
    }
}
