/*
 * Encodes cues and a content position into bytes. Each Cue is turned into a Bundle by its e
 * method. The bundles go under key "c" and the position under key "d" in one Bundle, which a
 * Parcel marshals.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import androidx.media3.common.text.Cue;

import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

public final class CueSerializer {
   public byte[] serialize(List cues, long contentPositionMs) {
      ArrayList bundles = BundleLists.toBundleArrayList(cues, new Function<Cue, Bundle>() {
         public Bundle apply(Cue cue) {
            return cue.e();
         }
      });
      Bundle bundle = new Bundle();
      bundle.putParcelableArrayList("c", bundles);
      bundle.putLong("d", contentPositionMs);
      Parcel parcel = Parcel.obtain();
      parcel.writeBundle(bundle);
      byte[] bytes = parcel.marshall();
      // The parcel is recycled only after marshall has produced the returned bytes.
      parcel.recycle();
      return bytes;
   }
}
