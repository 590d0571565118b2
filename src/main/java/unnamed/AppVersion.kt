/*
 * Models an app version as a sequence of ints, decoded from a stream as a count followed by that
 * many ints.
 */
package unnamed

import java.io.DataInputStream
import java.io.InputStream

class AppVersion(vararg numbers: Int) : VersionBase(*numbers) {

    fun isCompatibleWithCurrent(): Boolean {
        return this.isCompatibleWith(currentVersion)
    }

    companion object {
        val currentVersion = AppVersion(1, 0, 7)
        val EMPTY = AppVersion()

        fun read(stream: InputStream): AppVersion {
            val dataStream = DataInputStream(stream)
            // A count of zero or less makes an empty range, giving a version with no numbers.
            val numbers = (1..dataStream.readInt()).map { dataStream.readInt() }.toIntArray()
            return AppVersion(*numbers)
        }
    }

}
