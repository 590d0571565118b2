/*
 * Integer resource ids for media-control drawables: fast forward, pause, play, rewind, skip next
 * and previous, and volume up. The fields are not final.
 */
package unnamed;

public abstract class IconResources2 {
    public static int ic_fast_forward = 2131231546;
    public static int ic_pause = 2131231801;
    public static int ic_play = 2131231805;
    public static int ic_rewind = 2131231829;
    public static int ic_skip_next = 2131231850;
    public static int ic_skip_previous = 2131231851;
    public static int ic_volume_up = 2131231920;
}
