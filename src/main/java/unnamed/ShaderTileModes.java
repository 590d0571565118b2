/*
 * Singleton that hands out the DECAL tile mode, which the platform provides from API level 31.
 */
package unnamed;

import android.graphics.Shader;

public final class ShaderTileModes {
  public static final ShaderTileModes INSTANCE = new ShaderTileModes();

  /**
   * Returns {@link Shader.TileMode#DECAL}.
   */
  public final Shader.TileMode decalTileMode() {
    return Shader.TileMode.DECAL;
  }
}
