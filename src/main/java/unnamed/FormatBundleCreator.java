/*
 * Bundleable.Creator whose fromBundle passes the bundle to Format's static a method and returns
 * that result.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;

public final class FormatBundleCreator implements Bundleable.Creator {
   @Override
   public final Bundleable fromBundle(Bundle bundle) {
      return Format.a(bundle);
   }
}
