/*
 * Sends every log call to logcat through one private write. Level methods take either a message
 * with arguments or a Throwable with an optional message. The long-named methods call them with no
 * arguments, so their messages are never formatted. Tagged writes at DEBUG under a caller's tag
 * instead of Ink. write appends any Throwable's stack trace after the text.
 */
package unnamed

import android.util.Log

/**
 * App-wide log facade over logcat. Each level answers to a short and a long name; a message with
 * arguments is formatted with String.format.
 */
object Logger {
    private const val TAG = "Ink"

    /**
     * Default and instance both return this same object, so Java callers reach it through
     * Logger.getDefault() or Logger.getInstance().
     */
    @JvmStatic
    val Default: Logger get() = this

    @JvmStatic
    val instance: Logger get() = this

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = write(Log.DEBUG, TAG, null, message, args)

    /**
     * A call whose first argument is a Throwable resolves here; a String-first call resolves to
     * the form above.
     */
    @JvmStatic
    @JvmOverloads
    fun d(t: Throwable?, message: String? = null, vararg args: Any?) = write(Log.DEBUG, TAG, t, message, args)

    @JvmStatic
    fun i(message: String?, vararg args: Any?) = write(Log.INFO, TAG, null, message, args)

    @JvmStatic
    @JvmOverloads
    fun i(t: Throwable?, message: String? = null, vararg args: Any?) = write(Log.INFO, TAG, t, message, args)

    @JvmStatic
    fun w(message: String?, vararg args: Any?) = write(Log.WARN, TAG, null, message, args)

    @JvmStatic
    @JvmOverloads
    fun w(t: Throwable?, message: String? = null, vararg args: Any?) = write(Log.WARN, TAG, t, message, args)

    @JvmStatic
    fun e(message: String?, vararg args: Any?) = write(Log.ERROR, TAG, null, message, args)

    @JvmStatic
    @JvmOverloads
    fun e(t: Throwable?, message: String? = null, vararg args: Any?) = write(Log.ERROR, TAG, t, message, args)

    /**
     * No arguments are passed, so debug("100% done") is logged verbatim instead of going through
     * String.format.
     */
    @JvmStatic
    fun debug(message: String?) = d(message)

    @JvmStatic
    fun info(message: String?) = i(message)

    @JvmStatic
    fun warn(message: String?) = w(message)

    @JvmStatic
    @JvmOverloads
    fun warn(t: Throwable?, message: String? = null) = w(t, message)

    @JvmStatic
    fun error(message: String?) = e(message)

    @JvmStatic
    @JvmOverloads
    fun error(t: Throwable?, message: String? = null) = e(t, message)

    @JvmStatic
    fun log(message: String?) = d(message)

    @JvmStatic
    fun log(t: Throwable?) = d(t)

    @JvmStatic
    @JvmOverloads
    fun logError(t: Throwable?, message: String? = null) = e(t, message)

    @JvmStatic
    fun logException(t: Throwable?) = e(t)

    @JvmStatic
    fun report(t: Throwable?) = e(t)

    private fun write(priority: Int, tag: String, t: Throwable?, message: String?, args: Array<out Any?>) {
        // Formatting happens only when arguments exist. d("%d items", 3) logs "3 items", while
        // d("50% done") logs the text unchanged.
        val text = if (message != null && args.isNotEmpty()) String.format(message, *args) else message
        val body = when {
            // With no message, the body is the stack trace alone.
            text == null -> Log.getStackTraceString(t)
            t == null -> text
            else -> text + "\n" + Log.getStackTraceString(t)
        }
        // println takes the priority directly, so one call serves every level.
        Log.println(priority, tag, body)
    }

    /**
     * Writes under its own tag.
     */
    class Tagged(private val tag: String) {
        /**
         * Always logs at DEBUG.
         */
        fun log(message: String?, vararg args: Any?) = write(Log.DEBUG, tag, null, message, args)
    }
}
