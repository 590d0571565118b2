/*
 * Binds a key and a version for a Room query run on a connection: invoke casts its argument to
 * SQLiteConnection and returns PuzzlesDao_Impl.bridgeGetSavedCrosswordGameState's result for the
 * stored pair.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDao_Impl;

import kotlin.jvm.functions.Function1;

public final class PuzzlesQueryFunction implements Function1 {
    public final String key;
    public final int version;

    public PuzzlesQueryFunction(String str, int i) {
        this.key = str;
        this.version = i;
    }

    @Override
    public final Object invoke(Object obj) {
        return PuzzlesDao_Impl.bridgeGetSavedCrosswordGameState(this.key, this.version, (SQLiteConnection) obj);
    }
}
