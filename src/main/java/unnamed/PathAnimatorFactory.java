/*
 * Builds ObjectAnimators that move a property along a Path's points.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.TypeConverter;
import android.graphics.Path;
import android.util.Property;

import androidx.annotation.DoNotInline;

public abstract class PathAnimatorFactory {

    public abstract static class PathAnimatorApi {
        @DoNotInline
        public static <T, V> ObjectAnimator createPathAnimator(T target, Property<T, V> property, Path path) {
            // With a null converter, the property must accept the PointF values sampled from the
            // path directly.
            return ObjectAnimator.ofObject(target, property, (TypeConverter) null, path);
        }
    }

    /**
     * The raw types let any target and property pair through; mismatches surface only when the
     * animator runs.
     */
    public static ObjectAnimator createPathAnimator(Object target, Property property, Path path) {
        return PathAnimatorApi.createPathAnimator(target, property, path);
    }
}
