/*
 * Single shared AppUtility for the puzzles module: b always returns true, c always false, and a
 * starts Puzzles with the given application.
 */
package unnamed;

import android.app.Application;

import com.calbevel.ink.metro.InkApplication;
import com.calbevel.ink.metro.puzzles.common.Puzzles;

import uicomponents.common.AppUtility;

public final class PuzzlesAppUtility implements AppUtility {
    public static final PuzzlesAppUtility INSTANCE = new PuzzlesAppUtility();

    private PuzzlesAppUtility() {
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void a(Application app) {
        v17.h(app, "application");
        // The application is cast to InkApplication, so any other Application type fails here;
        // mask 4 tells Kotlin's $default function to use the default for the third parameter,
        // passed as null.
        Puzzles.initialize$default(Puzzles.INSTANCE, app, (InkApplication) app, null, 4, null);
    }
}
