package com.moengage.condition.evaluator

import unnamed.LogLevel

/**
 * Interface to log messages
 * @suppress
 */
interface Logger {
    /**
     * The message is a lambda, so its text is only built if the implementation invokes it.
     */
    fun log(logLevel: LogLevel, throwable: Throwable? = null, message: (() -> Any?)? = null)
}
