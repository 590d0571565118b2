package unnamed;

import android.app.Application;

import com.calbevel.ink.metro.InkApplication;
import com.calbevel.ink.metro.puzzles.common.Puzzles;
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDatabase;

import uicomponents.common.AppUtility;

public final class PuzzlesInitializer implements AppUtility {
  public static final PuzzlesInitializer INSTANCE = new PuzzlesInitializer();

  @Override
  public void initialize(Application application) {
    // The application must be an InkApplication, or the cast throws ClassCastException. Mask 4
    // makes the third argument take its Kotlin default, so the null passed there is not used.
    Puzzles.INSTANCE.init(application, (InkApplication) application, PuzzlesDatabase.Companion.getInstance(application));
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
