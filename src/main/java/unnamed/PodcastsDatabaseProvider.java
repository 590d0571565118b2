/*
 * Defers DAO creation: every invoke calls PodcastsDatabase_Impl.createDao on the held database and
 * returns the result. This class keeps no cache, so each call asks again.
 */
package unnamed;

import au.com.obvelix.pubapps.podcasts.data.local.PodcastsDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class PodcastsDatabaseProvider implements Function0 {
    public final PodcastsDatabase_Impl database;

    public PodcastsDatabaseProvider(PodcastsDatabase_Impl podcastsDatabase) {
        this.database = podcastsDatabase;
    }

    @Override
    public final Object invoke() {
        return PodcastsDatabase_Impl.createDao(this.database);
    }
}
