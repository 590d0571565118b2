package unnamed

import java.io.File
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
            while (entry != null) {
                val out = File(targetDir, entry.name)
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
