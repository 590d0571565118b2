/*
 * Extends the superclass request builder so that every chainable option keeps the static type
 * GlideRequest<TranscodeType> instead of falling back to the superclass type, and callers can
 * chain calls without casting. Each override passes its arguments unchanged to the same superclass
 * method and casts what comes back. No state is added here. The casts hold only when the
 * superclass returns this object or another GlideRequest, which GlideRequests arranges by creating
 * every request through its as override.
 */
package com.sollario.reader_sdk.component.images.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.b;
import com.bumptech.glide.g;
import com.bumptech.glide.h;
import com.bumptech.glide.i;

import java.io.File;
import java.net.URL;
import java.util.List;

import unnamed.dm7;
import unnamed.ec2;
import unnamed.eq6;
import unnamed.ia0;
import unnamed.o62;
import unnamed.rc6;
import unnamed.t9a;
import unnamed.ts1;
import unnamed.ud8;
import unnamed.wm4;

/**
 * TranscodeType matches the class given as transcodeClass. For example, GlideRequests.asBitmap
 * hands out a GlideRequest<Bitmap>. The superclass is used raw, so each override needs an
 * unchecked cast.
 */
public class GlideRequest<TranscodeType> extends g {
    /**
     * Called from GlideRequests.as, which passes its inherited glide and context fields and itself
     * as the request manager.
     */
    GlideRequest(b glide, h requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds a request with a different transcode class from an existing builder.
     * getDownloadOnlyRequest uses it to turn this request into one for File.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, g other) {
        super(transcodeClass, other);
    }

    /**
     * Java allows an override to narrow its return type. That is what lets each method here return
     * GlideRequest rather than the superclass type while still being an override.
     */
    @Override
    public GlideRequest<TranscodeType> addListener(@rc6 ud8 listener) {
        // The cast is checked against GlideRequest only, because generics are erased. If the
        // superclass returned some other builder class, this line would throw ClassCastException.
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    @Override
    public GlideRequest<TranscodeType> apply(ia0 requestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> transition(i transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @Override
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        // The cast succeeds only if the superclass clone keeps the runtime class of this object.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> decodeClass) {
        return (GlideRequest<TranscodeType>) super.decode(decodeClass);
    }

    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(o62 strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @Override
    public GlideRequest<TranscodeType> downsample(ec2 strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

    @Override
    public GlideRequest<TranscodeType> encodeQuality(int value) {
        return (GlideRequest<TranscodeType>) super.encodeQuality(value);
    }

    /**
     * With four error overloads, error(null) does not compile. The g and Drawable overloads are
     * both more specific than Object, but neither is more specific than the other, so the call is
     * ambiguous.
     */
    @Override
    public GlideRequest<TranscodeType> error(@rc6 g builder) {
        return (GlideRequest<TranscodeType>) super.error(builder);
    }

    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> error(@rc6 Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> error(Object o) {
        return (GlideRequest<TranscodeType>) super.error(o);
    }

    @Override
    public GlideRequest<TranscodeType> fallback(int resourceId) {
        return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> fallback(@rc6 Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> format(ts1 format) {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    @Override
    public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
    }

    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // The new GlideRequest<File> is made from this request through the copying constructor.
        // The superclass DOWNLOAD_ONLY_OPTIONS constant is then applied to that new object, not to
        // this one.
        return new GlideRequest<>(File.class, this).apply(g.DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public GlideRequest<TranscodeType> listener(@rc6 ud8 listener) {
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @Override
    public GlideRequest<TranscodeType> load(@rc6 Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    public GlideRequest<TranscodeType> load(@rc6 Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> load(@rc6 Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequest<TranscodeType> load(@rc6 File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @Override
    public GlideRequest<TranscodeType> load(@rc6 Integer resourceId) {
        // A call such as load(5) has no int overload. Java boxes the value, finds both
        // load(Integer) and load(Object) applicable, and picks load(Integer) because it is more
        // specific.
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> load(@rc6 Object o) {
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    @Override
    public GlideRequest<TranscodeType> load(@rc6 String string) {
        // As with error, load(null) is ambiguous across these reference overloads and does not
        // compile, so callers must cast null to one parameter type.
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    @Deprecated
    public GlideRequest<TranscodeType> load(@rc6 URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @Override
    public GlideRequest<TranscodeType> load(@rc6 byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    // Untyped aliases that delegate to the matching load overload
    public Object load_2(@rc6 Bitmap bitmap) {
        // The returned object is the same GlideRequest that load(bitmap) returns, only typed as
        // Object. Callers must cast it back before chaining further options.
        return load(bitmap);
    }

    public Object load_3(@rc6 Drawable drawable) {
        return load(drawable);
    }

    public Object load_4(@rc6 Uri uri) {
        return load(uri);
    }

    public Object load_5(@rc6 File file) {
        return load(file);
    }

    public Object load_6(@rc6 Integer resourceId) {
        // The static parameter type decides the overload, so even a null Integer passed here goes
        // to load(Integer).
        return load(resourceId);
    }

    public Object load_7(@rc6 Object o) {
        // Because the parameter is declared Object, a String passed here still goes to
        // load(Object), not load(String).
        return load(o);
    }

    public Object load_8(@rc6 String string) {
        return load(string);
    }

    @Deprecated
    public Object load_9(@rc6 URL url) {
        return load(url);
    }

    public Object load_10(@rc6 byte[] model) {
        // The whole array reference is passed through. Nothing here inspects or checks the bytes.
        return load(model);
    }

    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> resourceClass, t9a transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public GlideRequest<TranscodeType> optionalTransform(t9a transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> override(int size) {
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Both sizes are passed to the superclass unchanged, with no range check in this override.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(@rc6 Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> priority(dm7 priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(eq6 option, Y y) {
        return (GlideRequest<TranscodeType>) super.set(option, y);
    }

    @Override
    public GlideRequest<TranscodeType> signature(wm4 signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideRequest<TranscodeType> theme(@rc6 Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    @Override
    @Deprecated
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(@rc6 g builder) {
        return (GlideRequest<TranscodeType>) super.thumbnail(builder);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(@rc6 List<g> builders) {
        return (GlideRequest<TranscodeType>) super.thumbnail(builders);
    }

    @SafeVarargs
    @Override
    public final GlideRequest<TranscodeType> thumbnail(@rc6 g... builders) {
        return (GlideRequest<TranscodeType>) super.thumbnail(builders);
    }

    @Override
    public GlideRequest<TranscodeType> timeout(int timeoutMs) {
        // timeoutMs is forwarded as given. This method does no validation or unit conversion.
        return (GlideRequest<TranscodeType>) super.timeout(timeoutMs);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> transform(Class<Y> resourceClass, t9a transformation) {
        return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
    }

    @Override
    public GlideRequest<TranscodeType> transform(t9a transformation) {
        // A call with a single transformation resolves to this non-varargs overload rather than
        // transform(t9a...), because Java tries fixed-arity overloads before variable-arity ones.
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> transform(t9a... transformations) {
        // Taken for zero or two or more transformations. The array is passed to the superclass as
        // is.
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    @Override
    @Deprecated
    public GlideRequest<TranscodeType> transforms(t9a... transformations) {
        return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(useAnimationPool);
    }

    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        // Like the other overrides, only forwards the flag and narrows the return type.
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }
}
