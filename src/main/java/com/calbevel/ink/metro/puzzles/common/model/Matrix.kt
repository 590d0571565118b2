/*
 * Stores a rectangular grid addressed as (x, y), with rows in the outer array, and extracts the
 * unbroken run of cells around a position along a row or a column. Both lookups share one sentinel
 * check, iteration is handed to RowMajorIterator, and equality and hashing compare cell contents
 * deeply.
 */
package com.calbevel.ink.metro.puzzles.common.model

/**
 * Simple 2D matrix stored row by row. Cells equal to the sentinel (or
 * [MatrixElement]s marked as sentinels) break up rows and columns.
 */
open class Matrix<T>(val values: Array<Array<T>>, val sentinel: T? = null) : Iterable<T> {

    /**
     * Width comes from the first row only, so every row is expected to have the same length; an
     * empty matrix has width 0.
     */
    val width = if (values.isNotEmpty()) values[0].size else 0
    val height = values.size
    val size = width * height

    /**
     * x selects the column and y the row, so get(2, 0) reads values[0][2].
     */
    operator fun get(x: Int, y: Int) = values[y][x]

    operator fun set(x: Int, y: Int, value : T) {
        values[y][x] = value
    }

    /**
     * Walks outward from (x, y) to an edge or a sentinel, prepending on the left so the list stays
     * in order; with sentinel '#', row [A, #, B, C, #] gives [B, C] for x = 3.
     */
    fun row(x: Int, y: Int): List<T> {
        return if (isSentinelAt(x, y)) {
            emptyList()
        } else {
            val row = mutableListOf<T>()
            row.add(get(x, y))

            // Add to left
            var x2 = x - 1
            while (x2 > -1 && !isSentinelAt(x2, y)) {
                row.add(0, get(x2, y))
                x2 -= 1
            }

            // Add to right
            x2 = x + 1
            while (x2 < width && !isSentinelAt(x2, y)) {
                row.add(get(x2, y))
                x2 += 1
            }

            row
        }
    }

    /**
     * Same walk done vertically, yielding cells top to bottom; a sentinel at (x, y) itself gives
     * an empty list.
     */
    fun column(x: Int, y: Int): List<T> {
        return if (isSentinelAt(x, y)) {
            emptyList()
        } else {
            val column = mutableListOf<T>()
            column.add(get(x, y))

            // Add on top
            var y2 = y - 1
            while (y2 > -1 && !isSentinelAt(x, y2)) {
                column.add(0, get(x, y2))
                y2 -= 1
            }

            // Add below
            y2 = y + 1
            while (y2 < height && !isSentinelAt(x, y2)) {
                column.add(get(x, y2))
                y2 += 1
            }

            column
        }
    }

    /**
     * Each cell keeps only the first character of its string form, so 12 becomes '1', and the
     * sentinel is converted the same way.
     */
    fun toChar(): Matrix<Char> {
        val charValues = values.map { it ->
            it.map { it.toString().first() }.toTypedArray()
        }.toTypedArray()
        val charSentinel = sentinel?.toString()?.first()

        return Matrix(charValues, charSentinel)
    }

    /**
     * MatrixElement cells decide for themselves; other cells are compared with the sentinel, so
     * with no sentinel only null cells count.
     */
    private fun isSentinelAt(x: Int, y: Int): Boolean {
        val value = get(x, y)
        return if (value is MatrixElement) {
            value.isSentinel()
        } else {
            value == sentinel
        }
    }

    override fun toString(): String {
        val sb= StringBuilder()
        for (xElement in values) {
            sb.append(xElement.asList().joinWithComma())
            sb.append("\n")
        }
        return sb.toString()
    }

    /**
     * Needs the exact same runtime class and compares only the cells, ignoring the sentinel.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other?.javaClass != javaClass) {
            false
        } else {
            val otherArray = (other as? Matrix<*>)?.values
            if (otherArray == null) {
                false
            } else {
                values.contentDeepEquals(otherArray)
            }
        }
    }

    override fun hashCode(): Int {
        return values.contentDeepHashCode()
    }

    override fun iterator(): Iterator<T> {
        return RowMajorIterator(values)
    }

    companion object {
        fun <T> from(values: Array<Array<T>>, sentinel: T? = null) : Matrix<T> {
            return Matrix(values, sentinel)
        }

        inline fun <reified T> from(values: List<List<T>>, sentinel: T? = null) : Matrix<T> {
            return Matrix(values.map {
                it.toTypedArray()
            }.toTypedArray(), sentinel)
        }

        fun from(values: Array<CharArray>, sentinel: Char? = null) : Matrix<Char> {
            return Matrix(values.map {
                it.toTypedArray()
            }.toTypedArray(), sentinel)
        }
    }
}
