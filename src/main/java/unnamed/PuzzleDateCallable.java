/*
 * Wraps a repository lookup of sudokus for a fixed date as a Callable, so the lookup runs only
 * when call is invoked.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.PuzzleRepositoryImpl;

import java.util.Date;
import java.util.concurrent.Callable;

public final class PuzzleDateCallable implements Callable {

	public final PuzzleRepositoryImpl repository;
	public final Date date;


	public PuzzleDateCallable(PuzzleRepositoryImpl repository, Date date) {
		this.repository = repository;
		this.date = date;
	}


	@Override
	public final Object call() {
		return PuzzleRepositoryImpl.getSudokusForDate(this.repository, this.date);
	}
}
