/*
 * Holds one touch snapshot: a timestamp and an event list fixed at construction, the list stored
 * as given rather than copied, and a MotionEvent that setEvent can replace later.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.List;

public final class TouchEventRecord {
    public MotionEvent event;
    public final List events;
    public final long timestamp;

    public TouchEventRecord(long timestamp, List events, MotionEvent event) {
        this.timestamp = timestamp;
        this.events = events;
        this.event = event;
    }

    public final MotionEvent getEvent() {
        return this.event;
    }

    public final List getEvents() {
        return this.events;
    }

    public final void setEvent(MotionEvent motionEvent) {
        this.event = motionEvent;
    }
}
