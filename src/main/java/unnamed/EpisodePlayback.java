/*
 * Pairs an episode with its optional playback record as a Room query result, and compares, hashes
 * and prints instances by both values.
 */
package unnamed;

import androidx.room.Embedded;
import androidx.room.Relation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EpisodePlayback {

    @Embedded
    @NotNull
    private final Episode2 episode;

    /**
     * Room fills this by matching the Playback rows' episodeId column against the embedded
     * episode's id column, and leaves it null when no row matches.
     */
    @Relation(entityColumn = "episodeId", parentColumn = "id")
    @Nullable
    private final Playback playback;

    public EpisodePlayback(Episode2 episode2, Playback playback) {
        KotlinChecks.checkNotNullParameter(episode2, "episode");
        this.episode = episode2;
        this.playback = playback;
    }

    public final Episode2 getEpisode() {
        return episode;
    }

    public final Playback getPlayback() {
        return playback;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodePlayback)) {
            return false;
        }
        EpisodePlayback jn = (EpisodePlayback) obj;
        if (!KotlinChecks.areEqual(episode, jn.episode)) {
            return false;
        }
        if (!KotlinChecks.areEqual(playback, jn.playback)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the episode hash times 31 and adds 0 for a missing playback, so an episode
        // hashing to 2 with no playback gives 62.
        int i = episode.hashCode() * 31;
        Playback playback2 = this.playback;
        return i + (playback2 == null ? 0 : playback2.hashCode());
    }

    @Override
    public String toString() {
        Episode2 episode2 = episode;
        Playback playback2 = playback;
        return "EpisodePlayback(episode=" + episode2 + ", playback=" + playback2 + ")";
    }
}
