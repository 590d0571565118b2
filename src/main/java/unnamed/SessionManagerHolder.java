/*
 * Holds one ClassSessionManager built for SessionWorker when the class loads. The getter always
 * returns that same instance.
 */
package unnamed;

import androidx.glance.session.SessionManager;
import androidx.glance.session.SessionWorker;

public abstract class SessionManagerHolder {
    public static final SessionManager sessionManager = new ClassSessionManager(SessionWorker.class);

    public static final SessionManager getSessionManager() {
        return sessionManager;
    }
}
