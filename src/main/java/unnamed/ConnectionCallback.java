/*
 * Binds an episode DAO and an episode entity into a one-argument callback that takes an SQLite
 * connection, runs EpisodeDaoImpl.executeForEpisode with all three and returns its result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ConnectionCallback implements Function1 {
    public final EpisodeDaoImpl owner;
    public final EpisodeEntity request;

    public ConnectionCallback(EpisodeDaoImpl dao, EpisodeEntity episodeEntity) {
        this.owner = dao;
        this.request = episodeEntity;
    }

    @Override
    public final Object invoke(Object SQLiteConnection) {
        // An argument that is not an SQLiteConnection throws ClassCastException here.
        return EpisodeDaoImpl.executeForEpisode(this.owner, this.request, (SQLiteConnection) SQLiteConnection);
    }
}
