package unnamed;

import java.io.IOException;

import tv.melsadex.android.exoplayer2.upstream.DataSource;

/**
 * Utility methods for {@link DataSource}.
 */
public abstract class DataSourceUtil {

    /**
     * A utility method to close a {@link DataSource}, suppressing any {@link IOException} that occurs.
     *
     * @param dataSource The {@link DataSource} to close. Maybe null.
     */
    public static void closeQuietly(DataSource dataSource) {
        try {
            // Null is accepted and does nothing. Only IOException is swallowed; runtime exceptions
            // from close still propagate.
            if (dataSource != null) {
                dataSource.close();
            }
        } catch (IOException e) {
            // Ignore.
        }
    }

}
