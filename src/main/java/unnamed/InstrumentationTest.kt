package unnamed

/**
 * True when the process runs under an instrumentation test runner.
 */
fun isInstrumentationTest(): Boolean =
    try {
        Class.forName("androidx.test.platform.app.InstrumentationRegistry")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
