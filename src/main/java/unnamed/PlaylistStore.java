/*
 * Persists one named playlist of media items as Gson JSON in a package-scoped SharedPreferences
 * file, and keeps the last loaded or saved copy in memory. Gson and the preferences are created
 * lazily on first use, so constructing the store does not open the file. savePlaylist converts
 * media items to MediaEntry records, writes them and updates the cached copy. loadPlaylist reads
 * them back. getMediaItems converts the cached copy back to media items, and returns an empty list
 * until one of the other two has set it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;
import au.com.obvelix.pubapps.mediaplayer.model.Playlist;
import au.com.obvelix.pubapps.mediaplayer.model.PlaylistKt;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;

public final class PlaylistStore {
    public Playlist playlist;
    public final String mediaLibraryPrefsName;
    public final String playlistPrefsKey;
    public final Lazy gsonDelegate;
    public final Lazy prefsDelegate;

    public PlaylistStore(Context context) {
        // Both names are prefixed with the package name. For example, package app.demo gives the
        // file app.demo.media_library and the key app.demo.playlist.
        this.mediaLibraryPrefsName = context.getPackageName() + ".media_library";
        this.playlistPrefsKey = context.getPackageName() + ".playlist";
        this.gsonDelegate = LazyKt.lazy(() -> createGson());
        this.prefsDelegate = LazyKt.lazy(() -> createPrefs(context, this));
    }

    public static final Gson createGson() {
        return new Gson();
    }

    public static final SharedPreferences createPrefs(Context context, PlaylistStore playlistStore) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(playlistStore.mediaLibraryPrefsName, 0);
    }

    public final Gson getGson() {
        return (Gson) this.gsonDelegate.getValue();
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) this.prefsDelegate.getValue();
    }

    public final List<androidx.media3.common.e> getMediaItems() {
        Playlist playlist = this.playlist;
        // A playlist whose entry list is null is treated the same as having no playlist.
        if (playlist != null) {
            Iterable items = playlist.getPlaylist();
            if (items != null) {
                ArrayList<androidx.media3.common.e> mediaItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (MediaEntry mediaEntry : (Iterable<MediaEntry>) items) {
                    mediaItems.add(PlaylistKt.getMediaItem(mediaEntry));
                }
                return mediaItems;
            }
        }
        return ArrayListKt.emptyList();
    }

    public final void loadPlaylist() {
        // A missing key returns the default, which the length check below treats as absent, so
        // nothing is parsed and the cached playlist stays as it was.
        String json = getPrefs().getString(this.playlistPrefsKey, "");
        if (json != null) {
            if (json.length() <= 0) {
                json = null;
            }
            if (json != null) {
                // A stored value replaces the in-memory playlist. Gson exceptions on malformed
                // JSON are not caught here.
                this.playlist = getGson().fromJson(json, Playlist.class);
            }
        }
    }

    public final void savePlaylist(String name, List<androidx.media3.common.e> items) {
        ArrayList<MediaEntry> entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            entries.add(PlaylistKt.getMediaEntry((androidx.media3.common.e) iterator.next()));
        }
        Playlist playlistData = new Playlist(name, entries);
        // apply() writes asynchronously, so the in-memory copy set on the next line is current
        // before the file is.
        getPrefs().edit().putString(this.playlistPrefsKey, getGson().toJson(playlistData)).apply();
        this.playlist = playlistData;
    }
}
