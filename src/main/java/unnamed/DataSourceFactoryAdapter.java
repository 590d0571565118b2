package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.hls.HlsDataSourceFactory;

/** An {@link HlsDataSourceFactory} that creates data sources from a wrapped {@link DataSource.Factory}. */
public final class DataSourceFactoryAdapter implements HlsDataSourceFactory {

    public final DataSource.Factory upstreamFactory;

    /**
     * Creates a new instance.
     *
     * @param upstreamFactory The {@link DataSource.Factory} to wrap.
     */
    public DataSourceFactoryAdapter(DataSource.Factory upstreamFactory) {
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource createDataSource(int dataType) {
        // dataType is ignored. Playlists, segments and keys all get a source from the same
        // upstream factory.
        return upstreamFactory.createDataSource();
    }
}
