/*
 * Holds four integer audio settings and turns them into a platform AudioAttributes, which is built
 * on the first request and then cached. The bundle creator starts from the builder defaults and
 * overrides only the fields whose base-36 key is present, so a missing key keeps its default.
 * Equality and hashing use only the four integers and ignore the cached object.
 */
package unnamed;

import android.media.AudioAttributes;

import tv.melsadex.android.exoplayer2.Bundleable;

public final class AudioAttributesConfig implements Bundleable {
   public static final Bundleable.Creator CREATOR;
   public static final AudioAttributesConfig DEFAULT;
   /**
    * Cache filled by getAudioAttributes and null until the first call; equals and hashCode ignore
    * it.
    */
   public AudioAttributes audioAttributes;
   public final int contentType;
   public final int flags;
   public final int usage;
   public final int allowedCapturePolicy;

   static {
      // Keys "0" to "3" carry content type, flags, usage and capture policy in that order. An
      // empty bundle therefore yields the same values as DEFAULT.
      CREATOR = (bundle) -> {
         Builder2 builder = new Builder2();
         if(bundle.containsKey(toBundleKey(0))) {
            builder.setContentType2(bundle.getInt(toBundleKey(0)));
         }

         if(bundle.containsKey(toBundleKey(1))) {
            builder.setFlags2(bundle.getInt(toBundleKey(1)));
         }

         if(bundle.containsKey(toBundleKey(2))) {
            builder.setUsage2(bundle.getInt(toBundleKey(2)));
         }

         if(bundle.containsKey(toBundleKey(3))) {
            builder.setAllowedCapturePolicy(bundle.getInt(toBundleKey(3)));
         }

         return builder.build();
      };
      // DEFAULT takes the builder's constructor values: content type 0, flags 0, usage 1 and
      // capture policy 1.
      DEFAULT = (new Builder2()).build();
   }


   private static String toBundleKey(int index) {
      // Radix 36 writes small indexes as one character, so 0 gives "0" and 3 gives "3".
      return Integer.toString(index, 36);
   }

   public AudioAttributesConfig(int contentType, int flags, int usage, int allowedCapturePolicy) {
      this.contentType = contentType;
      this.flags = flags;
      this.usage = usage;
      this.allowedCapturePolicy = allowedCapturePolicy;
   }

   public AudioAttributes getAudioAttributes() {
      // Nothing guards this check, so two threads arriving together may each build an object; both
      // hold the same values.
      if(this.audioAttributes == null) {
         android.media.AudioAttributes.Builder builder = (new android.media.AudioAttributes.Builder()).setContentType(this.contentType).setFlags(this.flags).setUsage(this.usage);
         // The capture policy reaches the platform builder only on SDK 29 or later. Below that the
         // field is still stored and compared, but the built attributes do not carry it.
         if(ExtractorUtil.SDK_INT >= 29) {
            builder.setAllowedCapturePolicy(this.allowedCapturePolicy);
         }

         this.audioAttributes = builder.build();
      }

      return this.audioAttributes;
   }

   public boolean equals(Object that) {
      if(this == that) {
         return true;
      } else if(that != null && AudioAttributesConfig.class == that.getClass()) {
         AudioAttributesConfig other = (AudioAttributesConfig)that;
         if(this.contentType != other.contentType || this.flags != other.flags || this.usage != other.usage || this.allowedCapturePolicy != other.allowedCapturePolicy) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   public int hashCode() {
      // A 31-multiplier fold seeded with 527. For DEFAULT (0, 0, 1, 1): 527*31 = 16337, 16337*31 =
      // 506447, (506447+1)*31 = 15699888, plus 1 gives 15699889. Large values wrap on overflow.
      return ((((527 + this.contentType) * 31 + this.flags) * 31 + this.usage) * 31 + this.allowedCapturePolicy);
   }

   public static final class Builder2 {
      public int contentType;
      public int flags;
      public int usage;
      public int allowedCapturePolicy;

      /**
       * These defaults are the ones DEFAULT and the bundle creator fall back to; each setter
       * returns this for chaining.
       */
      public Builder2() {
         this.contentType = 0;
         this.flags = 0;
         this.usage = 1;
         this.allowedCapturePolicy = 1;
      }

      public AudioAttributesConfig build() {
         return new AudioAttributesConfig(this.contentType, this.flags, this.usage, this.allowedCapturePolicy);
      }

      public Builder2 setAllowedCapturePolicy(int allowedCapturePolicy) {
         this.allowedCapturePolicy = allowedCapturePolicy;
         return this;
      }

      public Builder2 setContentType2(int contentType) {
         this.contentType = contentType;
         return this;
      }

      public Builder2 setFlags2(int flags) {
         this.flags = flags;
         return this;
      }

      public Builder2 setUsage2(int usage) {
         this.usage = usage;
         return this;
      }
   }

}
