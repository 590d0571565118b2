/*
 * Room query result that pairs an embedded EpisodeEntity row with the Playback row whose episodeId
 * matches the episode's id, or null if there is none. Equality, hashing and the string form all
 * cover both parts.
 */
package unnamed;

import androidx.room.Embedded;
import androidx.room.Relation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeWithPlayback {
    @Embedded
    @NotNull
    private final EpisodeEntity episode;
    /**
     * Room fills this by matching Playback.episodeId against the episode's id column. It is
     * nullable because an episode may have no matching playback row.
     */
    @Relation(entityColumn = "episodeId", parentColumn = "id")
    @Nullable
    private final Playback playback;

    public EpisodeWithPlayback(@NotNull EpisodeEntity episode, @Nullable Playback playback) {
        Intrinsics.checkNotNullParameter(episode, "episode");
        this.episode = episode;
        this.playback = playback;
    }

    @NotNull
    public final EpisodeEntity getEpisode() {
        return this.episode;
    }

    @Nullable
    public final Playback getPlayback() {
        return this.playback;
    }

    @Override
    public boolean equals(@Nullable Object object){
        if (this == object) return true;
        if (!(object instanceof EpisodeWithPlayback)) return false;
        EpisodeWithPlayback episodeWithPlayback = (EpisodeWithPlayback) object;
        if (!Intrinsics.areEqual(episode, episodeWithPlayback.episode)) return false;
        if (!Intrinsics.areEqual(playback, episodeWithPlayback.playback)) return false;
        return true;
    }


    @Override
    public int hashCode(){
        int result = episode.hashCode();
        result = result * 31;
        // A missing playback adds 0, so hash = episode.hashCode() * 31 + playback hash; e.g. an
        // episode hash of 2 with no playback gives 62.
        result = result + (playback != null ? playback.hashCode() : 0);
        return result;
    }

    @NotNull
    @Override
    public String toString(){
        return "EpisodePlayback(episode=" + episode + ", playback="+ playback +")";
    }

}
