/*
 * Holds six media-module drawable resource ids as non-final static int fields with fixed literal
 * values.
 */
package unnamed;

/** Media module drawables R.drawable. */
public abstract class MediaDrawables {
  public static int media_ic_close = 2131232071;
  public static int media_ic_forward = 2131232072;
  public static int media_ic_pause = 2131232073;
  public static int media_ic_placeholder = 2131232074;
  public static int media_ic_play = 2131232075;
  public static int media_ic_rewind = 2131232076;
}
