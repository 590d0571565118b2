/*
 * Lets a bitmap transformation run on drawable resources. The drawable is drawn into a bitmap
 * resource taken from Glide's BitmapPool and passed to the wrapped transformation, and the result
 * is wrapped back as a drawable resource. Identity comes entirely from the wrapped transformation:
 * the digest written by b, equals and hashCode all ignore throwOnFailure.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class DensityAwareTransformation implements Transformation {

    public final Transformation wrapped;
    public final boolean throwOnFailure;

    public DensityAwareTransformation(Transformation wrapped, boolean throwOnFailure) {
        this.wrapped = wrapped;
        this.throwOnFailure = throwOnFailure;
    }

    @Override
    public Resource a(Context context, Resource resource, int outWidth, int outHeight) {
        BitmapPool bitmapPool = Glide.c(context).f();
        Drawable drawable = (Drawable) resource.get();
        Resource bitmapResource = DrawableTransformer.toBitmap(bitmapPool, drawable, outWidth, outHeight);

        // A drawable that can't be turned into a bitmap either fails with IllegalArgumentException
        // or, when throwOnFailure is false, passes through untouched.
        if (bitmapResource == null) {
            if (throwOnFailure) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            } else {
                return resource;
            }
        }

        Resource transformed = wrapped.a(context, bitmapResource, outWidth, outHeight);
        // The wrapped transformation left the bitmap unchanged, so keep the original drawable
        if (transformed.equals(bitmapResource)) {
            transformed.a();
            return resource;
        }

        // Only a changed bitmap is converted back, using the context's Resources to build the new
        // drawable resource.
        return toResource(context, transformed);
    }

    public final Resource toResource(Context context, Resource resource) {
        return DrawableResourceFactory.createDrawableResource(context.getResources(), resource);
    }

    public Transformation getTransformation() {
        return this;
    }

    @Override
    public void b(MessageDigest messageDigest) {
        wrapped.b(messageDigest);
    }

    /**
     * Two wrappers around equal transformations count as equal even when their throwOnFailure
     * settings differ.
     */
    @Override
    public boolean equals(Object object) {
        if(object instanceof DensityAwareTransformation) {
            DensityAwareTransformation other = (DensityAwareTransformation) object;
            return wrapped.equals(other.wrapped);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }
}
