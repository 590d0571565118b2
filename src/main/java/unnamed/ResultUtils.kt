/*
 * Inline wrapper over an untyped failure payload, which is either an ErrorWithMessage carrying a
 * deferred message or a bare integer code.
 */
package unnamed

@JvmInline
value class ResultUtils(val value: Any?) {

    companion object {

        fun failureWithMessage(code: Int, message: () -> String): ResultUtils {
            return ResultUtils(ErrorWithMessage(code, message))
        }

        fun failureWithCode(code: Int): ResultUtils {
            return ResultUtils(code)
        }
    }

}
