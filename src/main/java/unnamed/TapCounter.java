/*
 * Counts consecutive taps. onTap compares the first element of the event's c() list with the
 * previous tap and grows clickCount while the taps stay close in both o() value and position;
 * otherwise it resets the count to 1. lastTap and clickCount are the only state, and onTap is
 * their only writer.
 */
package unnamed;

import androidx.compose.ui.platform.ViewConfiguration;

// Tap counter for double tap detection
public final class TapCounter {
    public final ViewConfiguration viewConfiguration;
    public Content2 lastTap;
    public int clickCount;

    public TapCounter(ViewConfiguration viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
    }

    // Get click count
    public final int getClickCount() {
        return this.clickCount;
    }

    // Check if tap is nearby
    public final boolean isNearby(Content2 previous, Content2 current) {
        return androidx.compose.foundation.text.selection.e.i(this.viewConfiguration, previous, current);
    }

    // Check if within double tap time
    public final boolean isWithinDoubleTapTime(Content2 previous, Content2 current) {
        // The test is strictly less: taps with o() values 100 and 350 count when
        // viewConfiguration.e() is 300, but not when it is 250.
        return current.o() - previous.o() < this.viewConfiguration.e();
    }

    // Process tap event
    public final void onTap(rkc event) {
        Content2 previous = this.lastTap;
        Content2 current = (Content2)event.c().get(0);
        if (previous != null && this.isWithinDoubleTapTime(previous, current) && this.isNearby(previous, current)) {
            ++this.clickCount;
        } else {
            this.clickCount = 1;
        }

        this.lastTap = current;
    }
}
