/*
 * Captures four strings, an int and an EpisodesDaoImpl. When invoked with a SQLiteConnection, it
 * passes all of them with the connection to EpisodesDaoImpl.queryWithConnection and returns the
 * result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ConnectionQueryAction implements Function1 {
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;
    public final String fourthArg;
    public final int intArg;
    public final EpisodesDaoImpl dao;

    public ConnectionQueryAction(String str, String str2, String str3, String str4, int i, EpisodesDaoImpl episodesDaoImpl) {
        this.firstArg = str;
        this.secondArg = str2;
        this.thirdArg = str3;
        this.fourthArg = str4;
        this.intArg = i;
        this.dao = episodesDaoImpl;
    }

    /**
     * The argument must be a SQLiteConnection, or the cast throws ClassCastException.
     */
    public final Object invoke(Object obj) {
        return EpisodesDaoImpl.queryWithConnection(this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.intArg, this.dao, (SQLiteConnection) obj);
    }
}
