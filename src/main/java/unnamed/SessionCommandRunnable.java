/*
 * Captures a session, a controller and an id so that running it later on another thread or handler
 * passes all three to a static method.
 */
package unnamed;

import androidx.media3.session.MediaSession;

public final class SessionCommandRunnable implements Runnable
{
    public final androidx.media3.session.a2 session;

    public final MediaSession.f controller;

    public final String sessionId;

    public SessionCommandRunnable(androidx.media3.session.a2 sec, MediaSession.f controller, String sessionId)
    {
        this.session = sec;
        this.controller = controller;
        this.sessionId = sessionId;
    }

    @Override
    public final void run()
    {
        // The captured values are passed through unchanged when the runnable executes.
        androidx.media3.session.a2.C(this.session, this.controller, this.sessionId);
    }
}
