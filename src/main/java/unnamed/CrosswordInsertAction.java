/*
 * Captures a DAO and a crossword game entity as a one-argument function; given a connection, it
 * runs the DAO's static insert bridge for that entity and returns the bridge's result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGameEntity;
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDao_Impl;

import kotlin.jvm.functions.Function1;

public final class CrosswordInsertAction implements Function1 {

	public final PuzzlesDao_Impl dao;
	public final CrosswordGameEntity entity;

	public CrosswordInsertAction(PuzzlesDao_Impl dao, CrosswordGameEntity entity) {
		this.dao = dao;
		this.entity = entity;
	}

	@Override
	public final Object invoke(Object connection) {
		// The argument is cast, so callers must pass a SQLiteConnection.
		return PuzzlesDao_Impl.bridgeInsertCrosswordGame(
				dao,
				entity,
				(SQLiteConnection) connection);
	}
}
