/*
 * Lets the image loader take a Drawable directly as its data source. Vector drawables are turned
 * into bitmaps through the decoder at the requested size, config and scale, then wrapped in a
 * BitmapDrawable. Any other drawable is handed back unchanged, and both kinds come out as a
 * memory-sourced result.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import kotlin.coroutines.Continuation;

import tv.melsadex.coil.bitmap.BitmapPool;
import tv.melsadex.coil.fetch.Fetcher;
import tv.melsadex.coil.size.Size;

public final class DrawableFetcher implements Fetcher {
   public final DrawableDecoder drawableDecoder;

   public DrawableFetcher(DrawableDecoder drawableDecoder) {
      super();
      Intrinsics.checkNotNullParameter(drawableDecoder, "drawableDecoder");
      this.drawableDecoder = drawableDecoder;
   }

   @Override
   public boolean handles(Object data) {
      return this.canHandleDrawable((Drawable)data);
   }

   @Override
   public String key(Object data) {
      return this.getDrawableKey((Drawable)data);
   }

   @Override
   public Object fetch(BitmapPool pool, Object data, Size size, DecodeOptions options, Continuation continuation) {
      return this.fetchDrawable(pool, (Drawable)data, size, options, continuation);
   }

   public Object fetchDrawable(BitmapPool pool, Drawable data, Size size, DecodeOptions options, Continuation completion) {
      // The same flag goes into the result, marking whether the returned drawable is a bitmap copy
      // of a vector.
      boolean isVectorDrawable = DrawableUtils.isVector(data);
      Drawable drawableToBitmap = data;
      if (isVectorDrawable) {
         Bitmap bitmap = this.drawableDecoder.convert(data, options.getConfig(), size, options.getScale(), options.getAllowInexactSize());
         // Passing the context resources gives the new BitmapDrawable the app's display density.
         Resources resources = options.getContext().getResources();
         Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
         drawableToBitmap = new BitmapDrawable(resources, bitmap);
      }

      return new DrawableResult(drawableToBitmap, isVectorDrawable, DataSource.MEMORY);
   }

   public boolean canHandleDrawable(Drawable data) {
      // Defers to the interface's default handles implementation, which decides whether the
      // drawable is accepted.
      return Fetcher.DefaultImpls.handles(this, data);
   }

   public String getDrawableKey(Drawable data) {
      Intrinsics.checkNotNullParameter(data, "data");
      // Always returns null once data passes the non-null check.
      return null;
   }
}
