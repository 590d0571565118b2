/*
 * Immutable holder for twelve image-request settings. Any of them may be null: the constructor
 * checks none, and hashCode treats each null as 0. Equality compares every field, and hashCode
 * folds all twelve in constructor order. When adding a field, add it to equals, hashCode and
 * toString together, so that equal objects keep equal hash codes.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;

import kotlinx.coroutines.CoroutineDispatcher;

import tv.melsadex.coil.size.SizeResolver;
import tv.melsadex.coil.transition.Transition;

public final class DefinedRequestOptions {
    private final Lifecycle lifecycle;
    /**
     * Boxed Boolean, so each flag can be null as well as true or false.
     */
    private final Boolean allowHardware;
    private final Boolean allowRgb565;
    private final Bitmap.Config bitmapConfig;
    private final CachingPolicy diskCachePolicy;
    private final CoroutineDispatcher dispatcher;
    private final CachingPolicy memoryCachePolicy;
    private final CachingPolicy networkCachePolicy;
    private final MatchMode precision;
    private final ScaleMode scale;
    private final SizeResolver sizeResolver;
    private final Transition transition;

    /**
     * bool and bool2 become allowHardware and allowRgb565, in that order.
     */
    public DefinedRequestOptions(Lifecycle lifecycle, SizeResolver sizeResolver, ScaleMode scale, CoroutineDispatcher dispatcher, Transition transition, MatchMode precision, Bitmap.Config bitmapConfig, Boolean bool, Boolean bool2, CachingPolicy memoryCachePolicy, CachingPolicy diskCachePolicy, CachingPolicy networkCachePolicy) {
        this.lifecycle = lifecycle;
        this.sizeResolver = sizeResolver;
        this.scale = scale;
        this.dispatcher = dispatcher;
        this.transition = transition;
        this.precision = precision;
        this.bitmapConfig = bitmapConfig;
        this.allowHardware = bool;
        this.allowRgb565 = bool2;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
    }

    public final Boolean getAllowHardware() {
        return this.allowHardware;
    }

    public final Boolean getAllowRgb565() {
        return this.allowRgb565;
    }

    public final Bitmap.Config getBitmapConfig() {
        return this.bitmapConfig;
    }

    public final CachingPolicy getDiskCachePolicy() {
        return this.diskCachePolicy;
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check skips comparing all twelve fields when an object is compared with
        // itself.
        if (this == obj) {
            return true;
        }
        // scale, precision, bitmapConfig and the three caching policies are compared with ==, so
        // they match only when they are the same instance. The other six fields go through
        // Checks.areEqual.
        return (obj instanceof DefinedRequestOptions) && Checks.areEqual(this.lifecycle, ((DefinedRequestOptions)obj).lifecycle) && Checks.areEqual(this.sizeResolver, ((DefinedRequestOptions)obj).sizeResolver) && this.scale == ((DefinedRequestOptions)obj).scale && Checks.areEqual(this.dispatcher, ((DefinedRequestOptions)obj).dispatcher) && Checks.areEqual(this.transition, ((DefinedRequestOptions)obj).transition) && this.precision == ((DefinedRequestOptions)obj).precision && this.bitmapConfig == ((DefinedRequestOptions)obj).bitmapConfig && Checks.areEqual(this.allowHardware, ((DefinedRequestOptions)obj).allowHardware) && Checks.areEqual(this.allowRgb565, ((DefinedRequestOptions)obj).allowRgb565) && this.memoryCachePolicy == ((DefinedRequestOptions)obj).memoryCachePolicy && this.diskCachePolicy == ((DefinedRequestOptions)obj).diskCachePolicy && this.networkCachePolicy == ((DefinedRequestOptions)obj).networkCachePolicy;
    }

    public final Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    public final CachingPolicy getMemoryCachePolicy() {
        return this.memoryCachePolicy;
    }

    public final CachingPolicy getNetworkCachePolicy() {
        return this.networkCachePolicy;
    }

    @Override
    public int hashCode() {
        Lifecycle lifecycle = this.lifecycle;
        // Each step adds the next field's hash (0 for null) and multiplies by 31, with int
        // overflow wrapping. Example: if only scale is set, with hash 5, the result is 5·31^9,
        // because nine later multiplications follow it.
        int hashCode = (lifecycle != null ? lifecycle.hashCode() : 0) * 31;
        SizeResolver sizeResolver = this.sizeResolver;
        int hashCode2 = (hashCode + (sizeResolver != null ? sizeResolver.hashCode() : 0)) * 31;
        ScaleMode scale = this.scale;
        int hashCode3 = (hashCode2 + (scale != null ? scale.hashCode() : 0)) * 31;
        CoroutineDispatcher dispatcher = this.dispatcher;
        int hashCode4 = (hashCode3 + (dispatcher != null ? dispatcher.hashCode() : 0)) * 31;
        Transition transition = this.transition;
        int hashCode5 = (hashCode4 + (transition != null ? transition.hashCode() : 0)) * 31;
        MatchMode precision = this.precision;
        int hashCode6 = (hashCode5 + (precision != null ? precision.hashCode() : 0)) * 31;
        Bitmap.Config bitmapConfig = this.bitmapConfig;
        int hashCode7 = (hashCode6 + (bitmapConfig != null ? bitmapConfig.hashCode() : 0)) * 31;
        Boolean bool = this.allowHardware;
        int hashCode8 = (hashCode7 + (bool != null ? bool.hashCode() : 0)) * 31;
        Boolean bool2 = this.allowRgb565;
        int hashCode9 = (hashCode8 + (bool2 != null ? bool2.hashCode() : 0)) * 31;
        CachingPolicy memoryCachePolicy = this.memoryCachePolicy;
        int hashCode10 = (hashCode9 + (memoryCachePolicy != null ? memoryCachePolicy.hashCode() : 0)) * 31;
        CachingPolicy diskCachePolicy = this.diskCachePolicy;
        int hashCode11 = (hashCode10 + (diskCachePolicy != null ? diskCachePolicy.hashCode() : 0)) * 31;
        CachingPolicy networkCachePolicy = this.networkCachePolicy;
        // The last field is added without a final multiplication.
        return hashCode11 + (networkCachePolicy != null ? networkCachePolicy.hashCode() : 0);
    }

    public final MatchMode getPrecision() {
        return this.precision;
    }

    public final ScaleMode getScale() {
        return this.scale;
    }

    public final SizeResolver getSizeResolver() {
        return this.sizeResolver;
    }

    public final Transition getTransition() {
        return this.transition;
    }

    public final CoroutineDispatcher getDispatcher() {
        return this.dispatcher;
    }

    @Override
    public String toString() {
        // Every field is printed, and null ones appear as "null".
        return "DefinedRequestOptions(lifecycle=" + this.lifecycle + ", sizeResolver=" + this.sizeResolver + ", scale=" + this.scale + ", dispatcher=" + this.dispatcher + ", transition=" + this.transition + ", precision=" + this.precision + ", bitmapConfig=" + this.bitmapConfig + ", allowHardware=" + this.allowHardware + ", allowRgb565=" + this.allowRgb565 + ", memoryCachePolicy=" + this.memoryCachePolicy + ", diskCachePolicy=" + this.diskCachePolicy + ", networkCachePolicy=" + this.networkCachePolicy + ")";
    }
}
