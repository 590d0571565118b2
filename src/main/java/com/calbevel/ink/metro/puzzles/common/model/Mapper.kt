/*
 * Single conversion from T to R; consumes T and produces R.
 */
package com.calbevel.ink.metro.puzzles.common.model

interface Mapper<in T, out R> {
    fun map(input: T): R
}
