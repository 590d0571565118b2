/*
 * A MediaPlayer.Factory bound to one player. resolve hands that player and the requested url to
 * FactoryCompanion.resolve2 and returns the player it gets back.
 */
package unnamed;

import au.com.obvelix.pubapps.mediaplayer.MediaPlayer;

public final class MediaPlayerResolver implements MediaPlayer.Factory {
    public final MediaPlayer player;

    public MediaPlayerResolver(MediaPlayer player) {
        this.player = player;
    }

    @Override // au.com.obvelix.pubapps.mediaplayer.MediaPlayer.Factory
    public final MediaPlayer resolve(String url) {
        return MediaPlayer.Factory.FactoryCompanion.resolve2(this.player, url);
    }
}
