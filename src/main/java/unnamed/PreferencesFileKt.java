/*
 * Resolves a preferences file by appending ".preferences_pb" to the name and passing the result to
 * DataStoreFileKt.dataStoreFile; for example, "settings" becomes "settings.preferences_pb".
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class PreferencesFileKt {
    public static final File getPreferencesFile(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append(".preferences_pb");
        return DataStoreFileKt.dataStoreFile(context, sb.toString());
    }
}
