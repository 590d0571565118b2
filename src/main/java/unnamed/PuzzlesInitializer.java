/*
 * Startup hook that initialises the puzzles module with the application, the same object cast to
 * ServiceLocator, and the database instance PuzzlesDatabase.Companion returns for it. It always
 * reports itself as enabled and not restricted.
 */
package unnamed;

import android.app.Application;

import com.calbevel.ink.metro.puzzles.ServiceLocator;
import com.calbevel.ink.metro.puzzles.common.Puzzles;
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDatabase;

import uicomponents.common.AppUtility;

public final class PuzzlesInitializer implements AppUtility {
  /**
   * Shared instance; the class holds no state.
   */
  public static final PuzzlesInitializer INSTANCE = new PuzzlesInitializer();

  @Override
  public void initialize(Application application) {
    // The application must be the app's ServiceLocator (InkApplication), or the cast throws
    // ClassCastException.
    Puzzles.INSTANCE.init(application, (ServiceLocator) application, PuzzlesDatabase.Companion.getInstance(application));
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public boolean isRestricted() {
    return false;
  }
}
