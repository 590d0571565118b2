package androidx.transition;

// Forwards to the notification shared by the interface.
public final class z implements Transition.TransitionNotification {

    @Override // androidx.transition.Transition.TransitionNotification
    public final void d(Transition.TransitionListener transitionListener, Transition transition, boolean isReverse) {
        // Delegates to the interface's static b, so this notification shares its behaviour.
        Transition.TransitionNotification.b(transitionListener, transition, isReverse);
    }
}
