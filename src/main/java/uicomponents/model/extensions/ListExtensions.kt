/*
 * Helpers that insert at a list's front, compare two lists pair by pair, and join elements with
 * commas or newlines.
 */
package uicomponents.model.extensions

fun <T> MutableList<T>.addToFirst(item: T) {
    add(0, item)
}

/**
 * A null or different-size list gives false; lists of equal size, empty ones included, match when
 * every pair is equal.
 */
infix fun List<Any?>.deepEquals(other: List<Any?>?): Boolean {
    if (other == null) {
        return false
    }

    if (this.size != other.size) {
        return false
    }

    val zipped = this zip other

    if (zipped.isEmpty()) {
        return true
    }

    zipped.forEach {
        if (it.first != it.second) {
            return false
        }
    }

    return true
}

fun <T> List<T>.toCommaSplitString(): String {
    return this.joinToString(",")
}

fun <T> List<T>.toMultilineString(): String {
    return this.joinToString("\n")
}
