/*
 * Runnable that stores a context and, each time it runs, passes that context to
 * ProfileInstallerInitializer.b.
 */
package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;

public final class ProfileInstallTask implements Runnable {
    public final Context context;

    public ProfileInstallTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        ProfileInstallerInitializer.b(this.context);
    }
}
