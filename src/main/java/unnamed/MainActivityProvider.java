/*
 * A Supplier whose get returns the result of MainActivity.createAudioFragmentForward each time it
 * is called.
 */
package unnamed;

import androidx.core.util.Supplier;

import com.calbevel.ink.metro.module.main.ui.MainActivity;

public final class MainActivityProvider implements Supplier {
    @Override
    public final Object get() {
        return MainActivity.createAudioFragmentForward();
    }
}
