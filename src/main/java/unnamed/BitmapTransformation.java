/*
 * Adapts a bitmap-level transform to Glide's resource-level Transformation. transform checks the
 * requested size and resolves the original-size sentinel against the source bitmap. It then calls
 * the subclass's transformBitmap with the app-wide bitmap pool and wraps the result in a new
 * resource only when a different bitmap comes back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public abstract class BitmapTransformation implements Transformation {
   /**
    * Returning toTransform itself tells transform to hand back the incoming resource unchanged.
    */
   public abstract Bitmap transformBitmap(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

   @Override
   public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
      // The message states the accepted range: each dimension must be positive or equal to
      // Target.SIZE_ORIGINAL.
      if (!TransformSizeUtils.isValidSize(outWidth, outHeight)) {
         throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight
               + " less than or equal to zero and not Target.SIZE_ORIGINAL");
      } else {
         // The pool comes from the app-wide Glide instance and is passed both to the subclass and
         // to the wrapping resource.
         BitmapPool pool = Glide.get(context).getBitmapPool();
         Bitmap toTransform = (Bitmap) resource.get();
         // Integer.MIN_VALUE requests the original size of the source bitmap.
         Bitmap transformed = this.transformBitmap(pool, toTransform,
               outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth,
               outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight);
         // When the subclass returns the same bitmap, the incoming resource is reused instead of
         // being wrapped a second time.
         if (toTransform.equals(transformed)) {
            return resource;
         }
         return BitmapResource.obtain(transformed, pool);
      }
   }
}
