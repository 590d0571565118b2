/*
 * Wraps an ah session, cast to o8j, and forwards ad lifecycle calls to it after running nbj checks
 * on it. create validates the session, builds the wrapper and passes it to adSessionImpl.o().f,
 * and each event method then acts on the stored session.
 */
package unnamed;

public final class AdEvents {
    public final o8j adSession;

    public AdEvents(o8j adSessionImpl) {
        this.adSession = adSessionImpl;
    }

    public static AdEvents create(ah adSession) {
        // The cast comes before the null check, so a null session still reaches nbj.d with its
        // message, while a non-o8j session fails here with ClassCastException.
        o8j adSessionImpl = (o8j) adSession;
        nbj.d(adSession, "AdSession is null");
        nbj.l(adSessionImpl);
        nbj.g(adSessionImpl);
        AdEvents adEvents = new AdEvents(adSessionImpl);
        adSessionImpl.o().f(adEvents);
        return adEvents;
    }

    public void start() {
        nbj.g(this.adSession);
        nbj.j(this.adSession);
        o8j session = this.adSession;
        // s() is read again after the attempt, so x() runs only if s() is true once g() has run;
        // an exception from g() is swallowed and just leaves x() skipped when s() stays false.
        if (!session.s()) {
            try {
                session.g();
            } catch (Exception ignored) {
            }
        }
        o8j startedSession = this.adSession;
        if (startedSession.s()) {
            startedSession.x();
        }
    }

    public void impressionOccurred() {
        nbj.c(this.adSession);
        nbj.j(this.adSession);
        this.adSession.y();
    }

    public void loaded(r8i vastProperties) {
        nbj.d(vastProperties, "VastProperties is null");
        nbj.c(this.adSession);
        nbj.j(this.adSession);
        this.adSession.k(vastProperties.a());
    }
}
