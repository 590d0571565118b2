/*
 * Function object that holds a DAO and a crossword game. When invoked with a SQLite connection, it
 * runs PuzzlesDao_Impl.insertGame$lambda$0 with all three and returns the result. The argument is
 * cast, so anything other than a SQLiteConnection throws.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGameEntity;
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDao_Impl;

import kotlin.jvm.functions.Function1;

public final class PuzzleInsertAction implements Function1 {
    public final CrosswordGameEntity game;
    public final PuzzlesDao_Impl dao;

    public PuzzleInsertAction(PuzzlesDao_Impl dao, CrosswordGameEntity game) {
        this.dao = dao;
        this.game = game;
    }

    @Override
    public final Object invoke(Object connection) {
        return PuzzlesDao_Impl.insertGame$lambda$0(this.dao, this.game, (SQLiteConnection) connection);
    }
}
