/*
 * Logger that writes each message to Tracer2's java.util.logging logger at a mapped level. When
 * tracing is enabled and the level is not DEBUG, it also reports the message to the tracer as a
 * trace event with a severity and a nanosecond timestamp from the time provider. Formatted
 * messages are built with MessageFormat only when one of those sinks will take them.
 */
package unnamed;

import com.google.common.base.Preconditions;

import io.grpc.internal.TimeProvider;

import java.text.MessageFormat;
import java.util.logging.Level;

public final class TraceLogger extends Logger4 {
    public final TimeProvider timeProvider;
    public final Tracer2 tracer;


    public TraceLogger(Tracer2 tracer, TimeProvider timeProvider) {
        this.tracer = Preconditions.checkNotNull(tracer, "tracer");
        this.timeProvider = Preconditions.checkNotNull(timeProvider, "time");
    }

    public static void writeLog(TraceContext traceContext, LogLevel logLevel, String message) {
        Level jullevel = toJulLevel(logLevel);
        if (Tracer2.logger.isLoggable(jullevel)) {
            Tracer2.logToLogger(traceContext, jullevel, message);
        }
    }

    public static void writeFormatted(TraceContext traceContext, LogLevel logLevel, String template, Object... args) {
        Level jullevel = toJulLevel(logLevel);
        if (Tracer2.logger.isLoggable(jullevel)) {
            Tracer2.logToLogger(traceContext, jullevel, MessageFormat.format(template, args));
        }
    }

    public static Level toJulLevel(LogLevel level) {
        // ERROR and WARNING both map to FINE, INFO to FINER, and every other level, DEBUG
        // included, to FINEST.
        switch (level) {
            case ERROR:
            case WARNING:
                return Level.FINE;
            case INFO:
                return Level.FINER;
            default:
                return Level.FINEST;
        }
    }

    public static TraceEventModel.TraceCategory toTraceSeverity(LogLevel level) {
        TraceEventModel.TraceCategory traceCategory = null;
        // Only ERROR and WARNING keep their own categories; INFO, DEBUG and any other level become
        // CT_INFO.
        switch (level) {
            case ERROR:
                return traceCategory.CT_ERROR;
            case WARNING:
                return traceCategory.CT_WARNING;
            default:
                return traceCategory.CT_INFO;
        }
    }

    @Override
    public void log(LogLevel logLevel, String message) {
        writeLog(this.tracer.getTraceContext(), logLevel, message);
        if (isEnabledFor(logLevel)) {
            emitTrace(logLevel, message);
        }
    }

    @Override
    public void logFormatted(LogLevel logLevel, String template, Object... args) {
        boolean enabled = isEnabledFor(logLevel);
        Level jullevel = toJulLevel(logLevel);
        // When neither sink will use the text, log receives null, which writeLog then drops
        // because the level is not loggable, and emitTrace is not reached.
        log(logLevel, (enabled || Tracer2.logger.isLoggable(jullevel)) ? MessageFormat.format(template, args) : null);
    }

    public final boolean isEnabledFor(LogLevel level) {
        // DEBUG never yields a trace event, whatever the tracer reports.
        return level != LogLevel.DEBUG && this.tracer.isTraceEnabled();
    }

    public final void emitTrace(LogLevel logLevel, String message) {
        if (logLevel == LogLevel.DEBUG) {
            return;
        }
        this.tracer.reportEvent(new TraceEventModel.TraceEventBuilder().setDescription(message).setSeverity(toTraceSeverity(logLevel)).setTimestampNanos(this.timeProvider.a()).build());
    }
}
