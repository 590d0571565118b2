/*
 * Keeps up to eight platform EdgeEffects for an overscroll surface, each created on first request,
 * all sharing one color and one packed size. The four fields named with Effect are built with
 * Vertical orientation and sized width then height; the four named with EdgeEffect are built with
 * Horizontal orientation and get the two swapped. updateSize resizes effects that already exist,
 * and createEdgeEffect applies the stored size to later ones, so effects made before or after an
 * update end up with the latest nonzero size. The query methods treat a missing effect as inactive
 * and as having no distance.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

final class OverscrollEffects {
   /**
    * Used only to create effects.
    */
   private final Context context;
   private EdgeEffect leftEdgeEffect;
   private EdgeEffect leftEffect;
   // Width in the upper 32 bits, height in the lower 32 bits.
   private long size = PackedSize.Companion.zero();
   private EdgeEffect bottomEdgeEffect;
   private EdgeEffect bottomEffect;
   /**
    * Applied to each effect at creation; it is final, so it cannot change later.
    */
   private final int color;
   private EdgeEffect rightEdgeEffect;
   private EdgeEffect rightEffect;
   private EdgeEffect topEdgeEffect;
   private EdgeEffect topEffect;

   public OverscrollEffects(Context context, int color) {
      this.context = context;
      this.color = color;
   }

   /**
    * These static accessors return the field as it is, possibly null, without creating an effect.
    */
   public static final EdgeEffect accessTopEffect(OverscrollEffects effects) {
      return effects.topEffect;
   }

   public static final EdgeEffect accessLeftEdgeEffect(OverscrollEffects effects) {
      return effects.leftEdgeEffect;
   }

   public static final EdgeEffect accessTopEdgeEffect(OverscrollEffects effects) {
      return effects.topEdgeEffect;
   }

   public static final EdgeEffect accessLeftEffect(OverscrollEffects effects) {
      return effects.leftEffect;
   }

   private final EdgeEffect createEdgeEffect(Orientation orientation) {
      EdgeEffect effect = EdgeEffects.INSTANCE.create(this.context);
      effect.setColor(this.color);
      // While size is still zero, for example before the first updateSize, the new effect keeps
      // the library's default size.
      if (!PackedSize.sizeEquals(this.size, PackedSize.Companion.zero())) {
         // Example: width 300 and height 200 pack as (300L << 32) | 200; shifting right by 32
         // gives 300 and masking with 4294967295L (the low 32 bits) gives 200, so a Vertical
         // effect gets setSize(300, 200) and a Horizontal one setSize(200, 300).
         if (orientation == Orientation.Vertical) {
            effect.setSize((int)(this.size >> 32), (int)(this.size & 4294967295L));
         } else {
            effect.setSize((int)(this.size & 4294967295L), (int)(this.size >> 32));
         }
      }

      return effect;
   }

   /**
    * Null gives false; otherwise true exactly when EdgeEffects reports a distance other than 0.0F.
    */
   private final boolean hasDistance(EdgeEffect effect) {
      boolean isZero = false;
      boolean result = isZero;
      if (effect != null) {
         if (EdgeEffects.INSTANCE.getDistance(effect) == 0.0F) {
            isZero = true;
         }

         result = isZero ^ true;
      }

      return result;
   }

   /**
    * Null gives false; an existing effect counts as active until isFinished returns true.
    */
   private final boolean isEffectActive(EdgeEffect effect) {
      boolean active;
      if (effect == null) {
         active = false;
      } else {
         active = effect.isFinished() ^ true;
      }

      return active;
   }

   public final boolean hasRightEffectDistance() {
      return this.hasDistance(this.rightEffect);
   }

   public final boolean hasLeftEffectDistance() {
      return this.hasDistance(this.leftEffect);
   }

   /**
    * Each resize repeats the orientation split of createEdgeEffect: Effect fields get (width,
    * height), EdgeEffect fields get (height, width). An effect sized the other way here would
    * change shape between creation and the next update.
    */
   public final void updateSize(long newSize) {
      this.size = newSize;
      EdgeEffect effect = this.leftEffect;
      if (effect != null) {
         effect.setSize((int)(newSize >> 32), (int)(newSize & 4294967295L));
      }

      effect = this.topEffect;
      if (effect != null) {
         effect.setSize((int)(newSize >> 32), (int)(newSize & 4294967295L));
      }

      effect = this.leftEdgeEffect;
      if (effect != null) {
         effect.setSize((int)(newSize & 4294967295L), (int)(newSize >> 32));
      }

      effect = this.topEdgeEffect;
      if (effect != null) {
         effect.setSize((int)(newSize & 4294967295L), (int)(newSize >> 32));
      }

      effect = this.rightEffect;
      if (effect != null) {
         effect.setSize((int)(newSize >> 32), (int)(newSize & 4294967295L));
      }

      effect = this.bottomEffect;
      if (effect != null) {
         effect.setSize((int)(newSize >> 32), (int)(newSize & 4294967295L));
      }

      effect = this.bottomEdgeEffect;
      if (effect != null) {
         effect.setSize((int)(newSize & 4294967295L), (int)(newSize >> 32));
      }

      effect = this.rightEdgeEffect;
      if (effect != null) {
         effect.setSize((int)(4294967295L & newSize), (int)(newSize >> 32));
      }

   }

   /**
    * Finishes the effects that exist but keeps the references, so the getters below reuse the same
    * objects instead of creating new ones.
    */
   public final void finishAll() {
      EdgeEffect effect = this.leftEffect;
      if (effect != null) {
         effect.finish();
      }

      effect = this.topEffect;
      if (effect != null) {
         effect.finish();
      }

      effect = this.leftEdgeEffect;
      if (effect != null) {
         effect.finish();
      }

      effect = this.topEdgeEffect;
      if (effect != null) {
         effect.finish();
      }

      effect = this.rightEffect;
      if (effect != null) {
         effect.finish();
      }

      effect = this.bottomEffect;
      if (effect != null) {
         effect.finish();
      }

      effect = this.bottomEdgeEffect;
      if (effect != null) {
         effect.finish();
      }

      effect = this.rightEdgeEffect;
      if (effect != null) {
         effect.finish();
      }

   }

   /**
    * Lazy getter: the first call creates and caches the effect with the current color and size;
    * later calls return the cached one.
    */
   public final EdgeEffect getOrCreateTopEffect() {
      EdgeEffect current = this.topEffect;
      EdgeEffect effect = current;
      if (current == null) {
         effect = this.createEdgeEffect(Orientation.Vertical);
         this.topEffect = effect;
      }

      return effect;
   }

   public final EdgeEffect getOrCreateBottomEffect() {
      EdgeEffect current = this.bottomEffect;
      EdgeEffect effect = current;
      if (current == null) {
         effect = this.createEdgeEffect(Orientation.Vertical);
         this.bottomEffect = effect;
      }

      return effect;
   }

   public final EdgeEffect getOrCreateLeftEdgeEffect() {
      EdgeEffect current = this.leftEdgeEffect;
      EdgeEffect effect = current;
      if (current == null) {
         // Edge effects use Horizontal, so their size is applied with width and height swapped.
         effect = this.createEdgeEffect(Orientation.Horizontal);
         this.leftEdgeEffect = effect;
      }

      return effect;
   }

   public final EdgeEffect getOrCreateBottomEdgeEffect() {
      EdgeEffect current = this.bottomEdgeEffect;
      EdgeEffect effect = current;
      if (current == null) {
         effect = this.createEdgeEffect(Orientation.Horizontal);
         this.bottomEdgeEffect = effect;
      }

      return effect;
   }

   public final EdgeEffect getOrCreateTopEdgeEffect() {
      EdgeEffect current = this.topEdgeEffect;
      EdgeEffect effect = current;
      if (current == null) {
         effect = this.createEdgeEffect(Orientation.Horizontal);
         this.topEdgeEffect = effect;
      }

      return effect;
   }

   public final EdgeEffect getOrCreateRightEdgeEffect() {
      EdgeEffect current = this.rightEdgeEffect;
      EdgeEffect effect = current;
      if (current == null) {
         effect = this.createEdgeEffect(Orientation.Horizontal);
         this.rightEdgeEffect = effect;
      }

      return effect;
   }

   public final EdgeEffect getOrCreateLeftEffect() {
      EdgeEffect current = this.leftEffect;
      EdgeEffect effect = current;
      if (current == null) {
         effect = this.createEdgeEffect(Orientation.Vertical);
         this.leftEffect = effect;
      }

      return effect;
   }

   public final EdgeEffect getOrCreateRightEffect() {
      EdgeEffect current = this.rightEffect;
      EdgeEffect effect = current;
      if (current == null) {
         effect = this.createEdgeEffect(Orientation.Vertical);
         this.rightEffect = effect;
      }

      return effect;
   }

   public final boolean isTopEffectActive() {
      return this.isEffectActive(this.topEffect);
   }

   public final boolean hasBottomEffectDistance() {
      return this.hasDistance(this.bottomEffect);
   }

   public final boolean hasTopEffectDistance() {
      return this.hasDistance(this.topEffect);
   }

   public final boolean isLeftEdgeEffectActive() {
      return this.isEffectActive(this.leftEdgeEffect);
   }

   public final boolean hasBottomEdgeEffectDistance() {
      return this.hasDistance(this.bottomEdgeEffect);
   }

   public final boolean hasLeftEdgeEffectDistance() {
      return this.hasDistance(this.leftEdgeEffect);
   }

   public final boolean isTopEdgeEffectActive() {
      return this.isEffectActive(this.topEdgeEffect);
   }

   public final boolean hasRightEdgeEffectDistance() {
      return this.hasDistance(this.rightEdgeEffect);
   }

   public final boolean hasTopEdgeEffectDistance() {
      return this.hasDistance(this.topEdgeEffect);
   }

   public final boolean isLeftEffectActive() {
      return this.isEffectActive(this.leftEffect);
   }
}
