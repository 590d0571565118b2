/*
 * Exposes a BufferedReader as a lazy Sequence of lines. Each iterator reads one line ahead in
 * hasNext, caches it until next hands it out, and remembers end of stream so the reader is not
 * read again.
 */
package unnamed

import java.io.BufferedReader

public class LineSequence(private val reader: BufferedReader) : Sequence<String> {
    public override fun iterator(): Iterator<String> {
        return object : Iterator<String> {
            private var nextLine: String? = null
            private var endReached : Boolean = false

            public override fun next(): String {
                if (!hasNext()) throw NoSuchElementException()
                val result = nextLine!!
                // Clearing the cache makes the following hasNext read a fresh line.
                nextLine = null
                return result
            }

            public override fun hasNext(): Boolean {
                if (nextLine == null && !endReached) {
                    nextLine = reader.readLine()
                    if (nextLine == null) endReached = true
                }
                return  nextLine != null
            }
        }
    }
}
