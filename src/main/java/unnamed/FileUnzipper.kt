/*
 * Reads the zip entries in stream order and writes each one under the target folder, creating
 * folders as needed. An entry whose resolved path leaves that folder stops extraction with an
 * IOException, and any files already written stay in place.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Unpacks a downloaded zip stream into a folder, keeping the entries' relative paths. The stream
 * is closed when done.
 */
object FileUnzipper {

    @JvmStatic
    fun downloadAndUnpackZip(input: InputStream, targetDir: File) {
        ZipInputStream(input).use { zip ->
            var entry = zip.nextEntry
            val base = targetDir.canonicalPath
            while (entry != null) {
                val out = File(targetDir, entry.name)
                val outPath = out.canonicalPath
                // The added separator stops a sibling such as /d/outx from passing for /d/out; an
                // entry named ../a resolves to /d/a and throws.
                if (outPath != base && !outPath.startsWith(base + File.separator)) {
                    throw IOException("Entry outside extraction directory: " + entry.name)
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
