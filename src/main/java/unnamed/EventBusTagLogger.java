/*
 * Adapts the EventBus Logger interface to java.util.logging. Both overloads look up the logger
 * named by the stored tag on every call, then forward the level, message and any throwable.
 */
package unnamed;

import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;

public class EventBusTagLogger implements Logger {
    private final String tag;

    public EventBusTagLogger(String str) {
        this.tag = str;
    }

    @Override
    public void log(Level level, String msg) {
        java.util.logging.Logger.getLogger(tag).log(level, msg);
    }

    @Override
    public void log(Level level, String msg, Throwable th) {
        java.util.logging.Logger.getLogger(tag).log(level, msg, th);
    }

}
