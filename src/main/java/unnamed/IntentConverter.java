package unnamed;

import android.content.Intent;

public abstract class IntentConverter {
    /**
     * Static entry point; all parsing is done by IntentParser.parse.
     */
    public static final SessionInfo convertIntent(Intent intent) {
        return IntentParser.parse(intent);
    }
}
