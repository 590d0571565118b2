/*
 * Writes a crash report as JSON to a file while blocking the calling thread, doing the work on the
 * IO dispatcher under a time limit and reporting success as a boolean instead of throwing.
 */
package tv.melsadex.sdk.utils.reporter.core.file

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.reporter.core.data.crash.MelsadexCrashReport

/**
 * Crash writer with timeout protection.
 * Writes the report on the IO dispatcher and blocks the caller until it is done or timed out.
 */
internal object AsyncCrashWriter {
    private const val CRASH_WRITE_TIMEOUT_MS = 3000L

    /**
     * Returns true only when the whole block finishes in time; a timeout, serialization error or
     * IO error ends in the catch and gives false.
     */
    fun writeSync(crashFile: File, crashReport: MelsadexCrashReport): Boolean {
        return try {
            runBlocking {
                withContext(Dispatchers.IO) {
                    withTimeout(CRASH_WRITE_TIMEOUT_MS) {
                        val jsonBytes = MelsadexCrashReport.toJson(crashReport).toByteArray()

                        crashFile.parentFile?.mkdirs()

                        // The stream replaces any existing file content, and use closes it even if
                        // the write fails.
                        BufferedOutputStream(FileOutputStream(crashFile), 8192).use {
                            it.write(jsonBytes)
                            it.flush()
                        }
                    }
                }
            }
            true
        } catch (e: Exception) {
            MelsadexLog.e("AsyncCrashWriter", "Failed to write crash report: ${crashFile.name}", e)
            false
        }
    }
}
