/*
 * Decorates an HLS playlist parser factory. Both factory methods get a parser from the delegate
 * and wrap it in a wp5 together with playlistTransformers, so every parser made by one wrapper
 * shares the same list.
 */
package unnamed;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.util.List;

public final class HlsParserFactoryWrapper implements HlsPlaylistParserFactory {
    public final HlsPlaylistParserFactory delegate;
    public final List playlistTransformers;

    public HlsParserFactoryWrapper(HlsPlaylistParserFactory hlsPlaylistParserFactory, List list) {
        this.delegate = hlsPlaylistParserFactory;
        this.playlistTransformers = list;
    }

    @Override // androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
    public ParsingLoadable.Parser a(androidx.media3.exoplayer.hls.playlist.b multivariantPlaylist, HlsMediaPlaylist hlsMediaPlaylist) {
        // Both playlists reach the delegate unchanged; only the parser it returns is wrapped.
        return new wp5(this.delegate.a(multivariantPlaylist, hlsMediaPlaylist), this.playlistTransformers);
    }

    @Override // androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
    public ParsingLoadable.Parser createPlaylistParser() {
        return new wp5(this.delegate.createPlaylistParser(), this.playlistTransformers);
    }
}
