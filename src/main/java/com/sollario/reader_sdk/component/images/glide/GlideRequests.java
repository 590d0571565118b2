/*
 * Extends the superclass request manager so that each request it hands out is a GlideRequest, and
 * chains started here keep GlideRequest's typed builder methods. The as override is the only place
 * here that creates GlideRequest objects. The as*, download and load overrides call the superclass
 * and cast its result, which holds when the superclass builds its requests through as.
 * setRequestOptions turns any options object into a GlideOptions before passing it up.
 */
package com.sollario.reader_sdk.component.images.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.h;

import java.io.File;
import java.net.URL;

import unnamed.rc6;
import unnamed.sm3;
import unnamed.ud8;
import unnamed.xw4;
import unnamed.yd8;
import unnamed.zd8;

public class GlideRequests extends h {
    public GlideRequests(com.bumptech.glide.b glide, xw4 lifecycle, yd8 treeNode, Context context) {
        // All four arguments go to the superclass unchanged.
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequests addDefaultRequestListener(ud8 listener) {
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(
            zd8 requestOptions) {
        // Declared synchronized, like setDefaultRequestOptions, so both hold this instance's
        // monitor while the superclass call runs.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            Class<ResourceType> resourceClass) {
        // Builds a GlideRequest tied to this manager from the inherited glide and context fields.
        // For example, as(Bitmap.class) yields a GlideRequest<Bitmap>.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // If the superclass built this request without going through as, the cast would throw
        // ClassCastException.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    public GlideRequest<sm3> asGif() {
        return (GlideRequest<sm3>) super.asGif();
    }

    @Override
    public GlideRequest<File> download(@rc6 Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @Override
    public GlideRequest<Drawable> load(@rc6 Bitmap bitmap) {
        // Typed as a Drawable request. To get a Bitmap, File or other result type, start the chain
        // with asBitmap, asFile or as instead.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load(@rc6 Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequest<Drawable> load(@rc6 Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(@rc6 File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    public GlideRequest<Drawable> load(@rc6 Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    public GlideRequest<Drawable> load(@rc6 Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    public GlideRequest<Drawable> load(@rc6 String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    @Deprecated
    public GlideRequest<Drawable> load(@rc6 URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    public GlideRequest<Drawable> load(@rc6 byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    // Untyped aliases that delegate to the matching load overload
    public Object load_2(@rc6 Bitmap bitmap) {
        // Returns the same GlideRequest<Drawable> as load(bitmap), typed as Object, so callers
        // must cast before chaining.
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
        return load(resourceId);
    }

    public Object load_7(@rc6 Object model) {
        // The declared Object parameter always selects load(Object), even for a String or Uri
        // argument.
        return load(model);
    }

    public Object load_8(@rc6 String string) {
        return load(string);
    }

    @Deprecated
    public Object load_9(@rc6 URL url) {
        return load(url);
    }

    public Object load_10(@rc6 byte[] model) {
        return load(model);
    }

    @Override
    protected void setRequestOptions(zd8 toSet) {
        // A GlideOptions instance is passed up as the same reference.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Any other options object is applied onto a new GlideOptions, and that new instance
            // is passed up. As a result, the superclass receives only GlideOptions instances
            // through this method.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    @Override
    public synchronized GlideRequests setDefaultRequestOptions(
            zd8 requestOptions) {
        // The cast back to GlideRequests holds only if the superclass returns this manager.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }
}
