/*
 * Binds one query string so that invoking the function with a SQLiteConnection runs
 * PuzzlesDao_Impl.runQuery on it; any other argument type fails the cast.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDao_Impl;

import kotlin.jvm.functions.Function1;

public final class PuzzleQueryFunction implements Function1 {
    public final String query;

    public PuzzleQueryFunction(String query) {
        this.query = query;
    }

    @Override
    public final Object invoke(Object obj) {
        return PuzzlesDao_Impl.runQuery(this.query, (SQLiteConnection) obj);
    }
}
