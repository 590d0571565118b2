package androidx.transition;

// Forwards the end of a transition to the listener.
public final class y implements Transition.TransitionNotification {

    /**
     * Called once per listener; the reverse flag is passed on unchanged, so direction matches.
     */
    @Override // androidx.transition.Transition.TransitionNotification
    public final void d(Transition.TransitionListener transitionListener, Transition transition, boolean isReverse) {
        transitionListener.onTransitionEnd(transition, isReverse);
    }
}
