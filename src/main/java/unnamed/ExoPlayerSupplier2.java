/*
 * Guava Supplier that keeps a Context and, on each get call, returns the result of
 * ExoPlayer.Builder.m called with it.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.common.base.Supplier;

public final class ExoPlayerSupplier2 implements Supplier {
  public final Context context;

  public ExoPlayerSupplier2(Context context) {
    this.context = context;
  }

  @Override
  public final Object get() {
    return ExoPlayer.Builder.m(this.context);
  }
}
