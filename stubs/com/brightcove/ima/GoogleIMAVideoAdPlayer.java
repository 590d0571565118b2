// Stand-in for the Brightcove IMA ads plugin, which no registry serves: loads no ads.
package com.brightcove.ima;

/** The ad player: no ad ever plays here. */
public class GoogleIMAVideoAdPlayer {
    public boolean isPlaying() {
        return false;
    }

    public void pause() {
    }
}
