package unnamed;

import org.greenrobot.eventbus.Logger;

public class EventBusTagLogger implements Logger {
    private final String tag;

    /**
     * The tag is fixed at construction and never reassigned.
     */
    public EventBusTagLogger(String str) {
        this.tag = str;
    }

}
