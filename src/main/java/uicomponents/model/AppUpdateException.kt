package uicomponents.model

/**
 * Stops loading the config because the config asks for an app update.
 */
open class AppUpdateException : Exception()

/**
 * The update cannot be dismissed.
 */
class ForceUpdateException : AppUpdateException()

/**
 * The update may be dismissed.
 */
class OptionalUpdateException : AppUpdateException()
