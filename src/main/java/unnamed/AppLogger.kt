/*
 * Every logging call, whether on the object or on a Writer, ends in the private write, which
 * prints to logcat and then forwards the line to each registered tracker. Writer.withTag returns a
 * new Writer and leaves the current one unchanged, so logger always keeps the default tag.
 */
package unnamed

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The libraries' log: each line goes to logcat and to every tracker sink added (Crashlytics...).
 * [logger] and [sink] write under the default tag, [Writer.withTag] under another one.
 */
object AppLogger {
    private const val TAG = "Ink"

    /**
     * Copy-on-write lets a sink be added while another thread iterates in write. addIfAbsent keeps
     * the same sink from being registered twice.
     */
    private val trackers = CopyOnWriteArrayList<TrackerLogger>()

    /**
     * A sink that receives every line written here, with its priority (android.util.Log levels).
     */
    abstract class TrackerLogger {
        abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)
    }

    class Writer(private val tag: String) {
        fun withTag(tag: String): Writer = Writer(tag)

        fun debug(message: String) = write(Log.DEBUG, tag, message, null)

        fun log(message: String) = write(Log.DEBUG, tag, message, null)

        /**
         * The message is formatted only when args are given, so a message containing a bare % is
         * logged as it is when there are no args.
         */
        fun info(message: String, vararg args: Any?) =
            write(Log.INFO, tag, if (args.isEmpty()) message else String.format(message, *args), null)

        fun warn(message: String) = write(Log.WARN, tag, message, null)

        fun warn(t: Throwable?, message: String) = write(Log.WARN, tag, message, t)

        fun warning(message: String) = write(Log.WARN, tag, message, null)

        fun error(message: String) = write(Log.ERROR, tag, message, null)

        fun error(t: Throwable?, message: String? = null) = write(Log.ERROR, tag, message, t)
    }

    val logger: Writer = Writer(TAG)

    val sink: Writer get() = logger

    fun addSink(tracker: TrackerLogger) {
        trackers.addIfAbsent(tracker)
    }

    fun debug(message: String) = logger.debug(message)

    fun log(message: String) = logger.log(message)

    fun info(message: String) = logger.info(message)

    fun warn(message: String) = logger.warn(message)

    fun warn(t: Throwable?, message: String) = logger.warn(t, message)

    fun error(t: Throwable?, message: String? = null) = logger.error(t, message)

    fun logError(t: Throwable?) = logger.error(t)

    private fun write(priority: Int, tag: String, message: String?, t: Throwable?) {
        val text = when {
            // With no message, only the throwable's stack trace is printed.
            message == null -> Log.getStackTraceString(t)
            t == null -> message
            else -> message + "\n" + Log.getStackTraceString(t)
        }
        Log.println(priority, tag, text)
        // Trackers get the bare message without the stack trace, along with the throwable itself.
        // When there is no message, they get t's toString, or an empty string if t is also null.
        trackers.forEach { it.log(priority, tag, message ?: t?.toString().orEmpty(), t) }
    }
}
